/*
 * Immutable holder for sign-in state; nextSignTime and dailySignTips default to null, so callers
 * may omit them.
 */
package com.example.config.model

data class SignModel(
    val count: Int,
    val itemList: List<SignItem>,
    val nextSignTime: Long? = null,
    val todayStatus: String,
    val nextSignSecsLeft: Long,
    val needVipToUnlock: Boolean,
    val dailySignTips: String? = null
)
