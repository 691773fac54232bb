/*
 * Mutable, serializable holder for one live-room message, with every field nullable and null by
 * default, so readers must null-check whichever fields a given message type fills.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class LiveMessage : Serializable {
    var messageType: String? = null
    var senderInfo: UserInfo? = null
    var receiverInfo: UserInfo? = null
    var textMessage: TextMessage? = null
    var atUserInfo: UserInfo? = null
    var giftMessage: GiftMessage? = null
    /**
     * Kept as a nullable Long, so an unset creation time stays null rather than becoming zero.
     */
    var createTime: Long? = null

    var awardCoins: Int? = null
    var actionUdid: String? = null
    var actionNickname: String? = null

    var followUdid: String? = null
    var followNickname: String? = null

    var gameType: String? = null
}
