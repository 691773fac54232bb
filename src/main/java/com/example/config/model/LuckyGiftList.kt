package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/** The lucky-gift lamps the user can light, and the latest wins of other users. */
class LuckyGiftList : Serializable {
    var itemList: ArrayList<PrayItem>? = null
    var luckyNoticeList: ArrayList<LuckyNotice>? = null

    /** A lamp: the gift it stands for and the multiples of its price that can be bet. */
    class PrayItem : Serializable {
        var giftId: Int? = null
        var giftName: String? = null
        var betOptions: ArrayList<Int>? = null
        var defaultSelected: Boolean? = null
    }

    /** A user's win: who, and the gifts won. */
    class LuckyNotice : Serializable {
        var nickName: String? = null
        var gifts: ArrayList<GiftModel>? = null
    }
}
