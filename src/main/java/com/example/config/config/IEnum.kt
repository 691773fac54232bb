package com.example.config.config

/** The fixed values the server uses in coupons, sign-in days and rewards. */
interface IEnum {
    enum class CouponType(val type: String) {
        /** A percentage off the price. */
        DISCOUNT("DISCOUNT"),
        /** A fixed amount off the price. */
        REDUCE("REDUCE")
    }

    enum class SignStatus(val status: String) {
        UNCHECK("UNCHECK"),
        CHECKING("CHECKING"),
        CHECKED("CHECKED")
    }

    enum class RewardType(val type: String) {
        COINS("COINS"),
        VIP("VIP"),
        COUPON("COUPON")
    }
}
