package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the posts of the square: code 0 is success. */
class MomentsModel : CommonResponse()
