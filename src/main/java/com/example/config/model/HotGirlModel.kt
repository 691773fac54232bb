package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the hot girls: code 0 is success. */
class HotGirlModel : CommonResponse()
