package com.example.config.model

import java.io.Serializable

/** One line of the coin log: what it was for, the coins it changed (negative when spent) and when. */
data class CoinItem(
    var coinType: String? = null,
    var changeCoins: Int = 0,
    var createTime: Long = 0L
) : Serializable
