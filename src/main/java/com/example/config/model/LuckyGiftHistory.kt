package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/** One lamp the user lit: which, when, the gifts and coins it gave. */
class LuckyGiftHistory : Serializable {
    var giftId: Int? = null
    var giftName: String? = null
    var giftList: ArrayList<GiftModel>? = null
    var awardCoins: Int? = null
    var orderTime: String? = null
}
