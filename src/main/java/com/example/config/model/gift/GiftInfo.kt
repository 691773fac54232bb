package com.example.config.model.gift

import java.io.Serializable

/** The gifts a girl asks for in return, as her profile lists them. */
class GiftInfo : Serializable {
    class GiftInfoBean : Serializable {
        var giftInfoList: ArrayList<GiftInfoListBean>? = null

        /** One gift: its name, price in coins and how many. */
        class GiftInfoListBean : Serializable {
            var id: Long = 0L
            var name: String? = null
            var coins: Int = 0
            var num: Int = 0
            var imageUrl: String? = null
        }
    }
}
