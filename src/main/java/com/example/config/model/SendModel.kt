package com.example.config.model

/** The server's reply to a sent message: data is the message as stored. */
class SendModel : CommonResponseT<ChatItem>()
