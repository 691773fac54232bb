/*
 * Serializable record of udids, user profile, game type, gift id, bet and award coins.
 */
package com.example.config.model

import java.io.Serializable

/**
 * Every field defaults to null, so the JVM also gets a no-argument constructor.
 */
data class BigAwardNoticeBean(
    var girlUdid: String? = null,
    var userUdid: String? = null,
    var userAvatar: String? = null,
    var gameType: String? = null,
    var giftId: Long? = null,
    var betNum: Int? = null,
    var awardCoins: Int? = null,
    var userNickname: String? = null
) : Serializable
