package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a media link refreshed: code 0 is success; data is the new url. */
class RefreshResponse : CommonResponse() {
    var data: String? = null
}
