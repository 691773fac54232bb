package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the user's profile: code 0 is success. */
class UserRequset : CommonResponse()
