/*
 * Orders coupons by ascending offPrice, the price after the coupon applies.
 */
package com.example.config.dialog.coupon

import com.example.config.model.CouponModel

class OffPriceComparator : Comparator<CouponModel>{
    override fun compare(o1: CouponModel, o2: CouponModel): Int {
        return compareValues(o1.offPrice, o2.offPrice)
    }
}
