package com.example.config.model.gift

import java.io.Serializable

/** A wish of a girl's: a service she offers for a gift, by the gift's name. */
class GiftMenuModel : Serializable {
    var serve: String? = null
    var giftName: String? = null
    var itemId: Int = 0
    var wishItemId: Int = 0
    /** What the service involves, as the girl describes it. */
    var moreInfo: String? = null
}
