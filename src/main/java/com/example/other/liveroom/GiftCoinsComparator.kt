/*
 * Orders gifts by ascending coins, so gifts costing 20, 5 and 10 sort as 5, 10, 20.
 */
package com.example.other.liveroom

import com.example.config.model.gift.GiftModel

class GiftCoinsComparator : Comparator<GiftModel> {
    override fun compare(o1: GiftModel, o2: GiftModel): Int {
        return compareValues(o1.coins, o2.coins)
    }
}
