/*
 * Immutable serializable limits for connection calls, in coins, minutes and display text.
 */
package com.example.config.model.liveroom

import java.io.Serializable

data class LiveConnCallLimitInfo(
    val callLimitCoins: Int,
    val callLimitMinutes: Int,
    val callLimitShowDesc: String?,
) : Serializable
