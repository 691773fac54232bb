package com.example.config.model

import java.io.Serializable

/** A page of the user's lucky-gift history, newest first. */
class LuckyGiftHistoryList : Serializable {
    var itemList: ArrayList<LuckyGiftHistory>? = null
}
