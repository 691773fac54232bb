package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a post's media details: code 0 is success. */
class DetailRequest : CommonResponse()
