/*
 * Sorts gift models by coin value, lowest first.
 */
package com.example.other.chat.detail

import com.example.config.model.gift.GiftModel

import java.util.Comparator

class GiftCoinsComparator : Comparator<GiftModel> {
    override fun compare(o1: GiftModel, o2: GiftModel): Int {
        // Equal coins return 0.
        return compareValues(o1.coins, o2.coins)
    }
}
