package com.example.config.model.gift

import java.io.Serializable

/** A wish of a girl's: a service she offers for a gift, by the gift's name. */
class GiftMenuModel : Serializable {
    var serve: String? = null
    var giftName: String? = null
    /** The gift item bought for the wish, the wish's own id, and the wish's further text. */
    var itemId: Long = 0
    var wishItemId: Long = 0
    var moreInfo: String? = null
}
