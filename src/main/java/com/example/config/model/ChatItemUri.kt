package com.example.config.model

import java.io.Serializable

/** A link inside a chat message (the JSON between <sl> and </sl> or <wl> and </wl>): its text and where it leads. */
class ChatItemUri : Serializable {
    var title: String? = null
    var uri: String? = null
}
