package com.example.config.model

import java.io.Serializable

/** The server's reply with its data: code 0 is success, msg says why not. */
open class CommonResponseT<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null
) : Serializable
