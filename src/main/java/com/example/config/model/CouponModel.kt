package com.example.config.model

import java.io.Serializable

/**
 * A coupon of the user's: a REDUCE coupon takes discount off the price, a DISCOUNT coupon takes
 * discount percent off. It applies from a price of limit on, with the pay types listed (any when
 * none). available and offPrice are worked out on the pay screen.
 */
data class CouponModel(
    var id: Long = 0L,
    var payTypeList: List<String>? = null,
    var discount: Double = 0.0,
    var num: Int = 0,
    var limit: Double = 0.0,
    var title: String? = "",
    var description: String? = "",
    var type: String? = "",
    var goodsId: String? = "",
    var validStartTime: Long = 0L,
    var validEndTime: Long = 0L,
    var available: Boolean = true,
    var offPrice: Double = 0.0
) : Serializable
