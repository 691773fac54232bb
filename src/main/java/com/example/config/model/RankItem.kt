/*
 * Holds one ranked user's profile as a Serializable data value.
 */
package com.example.config.model

import java.io.Serializable

/**
 * Only callLimitInfo can change after construction; once set, serializing fails unless its class
 * is also Serializable.
 */
data class RankItem(
    val age: Int,
    val avatar: String,
    val charmValue: Int,
    val country: String,
    val gender: String,
    val nickname: String,
    val rank: Int,
    val deviceId: Int,
    val udid: String,
    val userType: String,
    val girlOnlineStatus: String,
    val userLevel: String,
    val level: Int?,
    var callLimitInfo: CallLimitInfo? = null
):Serializable
