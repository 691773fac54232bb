/*
 * Immutable, serializable record of one user's avatar, nickname, device id, creation time and
 * reward coins.
 */
package com.example.config.model

import java.io.Serializable

data class TigerHistoryUserItem(
    val avatar: String,
    val nickname: String,
    val deviceId: Int,
    val createTime: Long,
    val rewardCoins: Int
) : Serializable
