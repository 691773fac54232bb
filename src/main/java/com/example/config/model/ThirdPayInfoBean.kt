/*
 * Holds three nullable, mutable strings: extra coins, a minimum recharge amount and a recharge
 * URL.
 */
package com.example.config.model

import java.io.Serializable

data class ThirdPayInfoBean(
    var extraCoins: String? = null,
    var minRechargeMoney: String? = null,
    var rechargeUrl: String? = null,
) : Serializable
