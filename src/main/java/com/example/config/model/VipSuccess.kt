package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a VIP purchase: code 0 is success. */
class VipSuccess : CommonResponse()
