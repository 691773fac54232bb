/*
 * Describes one ranked user, including recharge totals and a text score.
 */
package com.example.config.model

/**
 * gender is typed Any, so readers must check its runtime type before use.
 */
data class RankUserItem(
    val age: Int,
    val avatar: String,
    val charmValue: Int,
    val country: String,
    val createTime: Long,
    val deviceId: Int,
    val gender: Any,
    val nickname: String,
    val rank: Int,
    val rechargeMoney: Int,
    val rechargeNum: Int,
    val udid: String,
    val userType: String,
    val score:String
)
