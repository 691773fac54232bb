/*
 * Serializable bag of mutable properties describing a live room on entry, grouping user, room,
 * message, host and viewer data with limits and display flags. Most fields are nullable and start
 * null, and counts start at zero. Several Boolean? flags start false, though they can still be set
 * to null.
 */
package com.example.config.model.liveroom

import app.constants.ScopeKeys
import com.example.config.model.CallLimitInfo
import com.example.config.model.LiveCgConnInfo
import java.io.Serializable

class EnterLive : Serializable {
    var entranceIconList: List<GameBean>? = null
    var topUserAvatarList: ArrayList<String>? = null
    var flyMessageAlertMsg: String? = null
    var flyMessageCostCoins: Int? = null
    var flyMessageLimitLevel: Int? = null
    var officialMsg: String? = null
    var showSec: Int? = null
    var showFollowFreeGift: Boolean? = false
    var selfInfo: UserInfo? = null
    var streamerInfo: UserInfo? = null
    var roomInfo: RoomInfo? = null
    var liveMessageList: ArrayList<LiveMessage>? = null
    var hostList: ArrayList<JoinUserInfo>? = null
    var hostNum: Int = 0
    var liveUserList: ArrayList<UserInfo>? = null
    var liveBuyUserList: ArrayList<UserInfo>? = null
    var liveUserNum: Int = 0
    var paidLiveDesc: String? = null
    var liveStatus: String? = null
    var liveTitle: String? = null
    var liveEndWaitSec: Int? = null
    var liveConnCallLimitInfos: LiveConnCallLimitInfo? = null
    var callLimitInfos: CallLimitInfo? = null
    var liveInActionBannerList: List<LiveLittleBanner>? = null
    var outerShowGiftIdList: List<Long>? = null
    var guardStatus: String? = null
    var liveCgConnInfo: LiveCgConnInfo? = null

    var coinsPerConnMin: Int = 0

    var showLiveConn: Boolean? = false

    var callIconShowType: String? = null

    /**
     * Non-null, and takes its default from ScopeKeys.instance.none at construction, unlike
     * callIconShowType, which starts null.
     */
    var connectIconShowType: String = ScopeKeys.instance.none
    /**
     * Non-null, with a default of 2 when not otherwise set.
     */
    var admGiftId: Int = 2
    var liveShowSlotGame: Boolean? = false
}
