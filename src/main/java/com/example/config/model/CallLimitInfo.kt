package com.example.config.model

import java.io.Serializable

/** What a user needs to call a girl: a gift of so many coins, or a VIP level. */
class CallLimitInfo : Serializable {
    var callLimitGiftCoins: Int = 0
    var callLimitVipLevel: String? = null
}
