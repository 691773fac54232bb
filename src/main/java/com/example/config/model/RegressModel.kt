package com.example.config.model

import java.io.Serializable

/** The welcome-back reward offered to a returning user: its popup's title and text, and the coins it gives. */
data class RegressModel(
    val title: String? = null,
    val desc: String? = null,
    val freeCoins: Int = 0,
) : Serializable
