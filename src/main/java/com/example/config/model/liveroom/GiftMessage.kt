/*
 * Serializable record for one gift event, holding ids, name, counts and coin amounts plus its cost
 * type, source menu and category. The category starts as the normal value in the initializer, and
 * reading giftTypePack may rewrite it to the lucky value, so reading that property changes the
 * stored giftType.
 */
package com.example.config.model.liveroom

import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.RewardKeys
import java.io.Serializable

class GiftMessage : Serializable {
    var id = 0
    var giftId = 0
    var giftName: String? = null
    var costType: String = RewardKeys.instance.coins
    var giftValues = 0
    /**
     * Declared without a value; the init block below gives it the normal category before any
     * access.
     */
    var giftType: String

    var giftNum = 0

    var totalCoins = 0

    var coins = 0
    var giftPrice = 0
    var giftSource: String? = null

    // 幸运礼物连击时间
    var luckyComboTime =0

    var realLuckyGiftIds: String = ""

    // Gifts from the lucky-lamp menu are always reported as the lucky category
    val giftTypePack: String get() {
        if (giftSource == GiftMenuKeys.instance.luckyLamp) {
            if (giftType != GiftCategoryKeys.instance.lucky) {
                // The getter writes into the stored field, so giftType stays lucky even if
                // giftSource is changed later.
                giftType = GiftCategoryKeys.instance.lucky
            }
        }
        return giftType
    }

    init {
        giftType = GiftCategoryKeys.instance.normal
    }
}
