/*
 * Orders coupons so that available ones come before unavailable ones.
 */
package com.example.config.dialog.coupon

import com.example.config.model.CouponModel

class AvailableComparator : Comparator<CouponModel>{
    override fun compare(o1: CouponModel, o2: CouponModel): Int {
        return compareValues(o2.available, o1.available)
    }
}
