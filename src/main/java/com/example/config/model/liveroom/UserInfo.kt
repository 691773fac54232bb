/*
 * Serializable holder for a live-room user's profile and room-entry details. Most fields are
 * nullable and start as null. The counters start at zero, showEnterEffect starts true, and vip and
 * buyUser start false.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class UserInfo : Serializable {

    var userLevel: String? = null
    var deviceId: Int? = null
    var level: Int? = null
    var streamerId: String? = null
    var chatId = 0
    var nickname: String? = null
    var gender: String? = null
    var avatar: String? = null
    var country: String? = null
    var udid: String? = null
    var showType: String? = null
    var roleType: String? = null
    var followed: Boolean? = null
    var vip:Boolean? = false
    var buyUser:Boolean?=false

    var enterMsgInManager: String? = null
    var giftNum = 0
    var giftValues = 0
    var hotNum = 0
    var age = 0
    var showEnterEffect = true // 是否炫酷入场

    var user:Boolean =false

    var showEnterEffectType: String? = null

    var messageShowType: String? = null
}
