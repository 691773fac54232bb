/*
 * Serializable record pairing a gift message with its sender, plus message type, show type and
 * creation time, all defaulting to null.
 */
package com.example.config.model

import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.UserInfo
import java.io.Serializable

data class LiveGiftListBean(
    /**
     *礼物信息
     */
    var giftMessage: GiftMessage? = null,
    /**
     *发送人信息
     */
    var senderInfo: UserInfo? = null,
    var messageType: String? = null,
    var createTime: Long? = null,
    var messageShowType: String? = null
):Serializable
