package com.example.config.model

import java.io.Serializable

/** A page of the user's coin log, newest first. */
data class CoinLog(
    var itemList: ArrayList<CoinItem>? = null
) : Serializable
