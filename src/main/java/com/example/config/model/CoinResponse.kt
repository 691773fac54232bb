package com.example.config.model

/** The server's reply to a coin change: data is the user's coin balance after it. */
class CoinResponse : CommonResponseT<Double>()
