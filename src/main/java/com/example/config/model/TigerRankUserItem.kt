/*
 * Immutable record of a ranked user with rank, reward coins and charm value; unlike the other
 * models here, it does not implement Serializable.
 */
package com.example.config.model

data class TigerRankUserItem(
    val avatar: String,
    val createTime: Long,
    val deviceId: Int,
    val nickname: String,
    val rank: Int,
    val rewardCoins: Int,
    val charmValue: Int,
    val udid: String
)
