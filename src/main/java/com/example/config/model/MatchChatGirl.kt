package com.example.config.model

/** The server's reply when a girl is asked to chat: data is the girl. */
class MatchChatGirl : CommonResponseT<Girl>()
