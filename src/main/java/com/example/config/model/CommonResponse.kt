package com.example.config.model

import java.io.Serializable

/** The server's reply to a call that returns no data of its own: code 0 is success, msg says why not. */
open class CommonResponse(
    var code: Int = 0,
    var msg: String? = null
) : Serializable
