package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/** The result of lighting a lamp: the gifts won, the coins they are worth, and the lights so far. */
class LuckyGiftPlay : Serializable {
    var itemList: ArrayList<GiftModel>? = null
    var awardCoins: Int? = null
    var luckyOrderCount: Int? = null
}
