package com.example.config.model

/** The server's reply when asked for a girl's WhatsApp: data is the number, empty when she has none. */
class WhatsAppResponse : CommonResponseT<String>()
