package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a token refresh: code 0 is success. */
class RefreshResponse : CommonResponse()
