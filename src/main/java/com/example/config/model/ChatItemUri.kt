package com.example.config.model

/** A link inside a chat text, sent as JSON between <sl>…</sl> or <wl>…</wl>: the words shown and the address they open. */
class ChatItemUri {
    var title: String? = null
    var uri: String? = null
}
