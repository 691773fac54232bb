/*
 * Flat serializable message payload for live-room events, covering heat, host and viewer
 * identities, stream info, gift, PK and multi-person room data. Reference fields default to null,
 * so an absent value is null, while hotNum, liveId, liveUserNum, giftValues and giftNum are plain
 * Ints defaulting to 0. Nested objects such as UserInfo, RoomInfo, JoinUserInfo, TextMessage and
 * GiftMessage carry the detailed parts.
 */
package com.example.config.model.liveroom

import java.io.Serializable
import java.util.ArrayList

class IMLiveRoomData : Serializable {
    var messageType: String? = null
    var hotNum = 0 //热度
    var userNickname: String? = null // 当前直播间，用户 nickname
    var userAvatar: String? = null // 当前直播间，用户 avatar

    var desc: String? = null
    var action: String? = null
    var userId: String? = null
    var girlId: String? = null // 女郎的userId
    var girlNickname: String? = null // 女郎的nickname
    var girlAvatar: String? = null // 女郎的avatar
    var girlUdid: String? = null
    var gameType: String? = null

    var followNickname: String? = null
    var followUdid: String? = null
    var anotherGirlAvatar: String? = null
    var anotherGirlNick: String? = null
    var anotherGirlUdid: String? = null
    var pkResult: String? = null
    var actionUdid: String? = null
    var actionNickname: String? = null

    var liveUserInfo: UserInfo? = null
    var liveStatus: String? = null
    var liveId = 0
    var roomId: String? = null
    /**
     * Nullable Int, unlike liveId, so a missing bet stays distinct from a bet of zero.
     */
    var betNum: Int? = null
    var receiverInfo: UserInfo? = null
    var atUserInfo: UserInfo? = null
    var showSeconds: Int? = null
    var roomInfo: RoomInfo? = null
    var endReason //直播结束原因
            : String? = null
    var liveEndWaitSec //直播结束倒计时
            : Int? = null
    var hostInfo: JoinUserInfo? = null
    var textMessage: TextMessage? = null
    /**
     * The same GiftMessage type used on its own for gifts, so its category-rewriting getter
     * applies here too.
     */
    var giftMessage: GiftMessage? = null
    var awardCoins: Int? = null // 中奖金额

    // 多人直播
    var partyId: Int? = null
    var liveUserNum = 0 // 多人直播实时在线人数
    var topUserAvatarList: ArrayList<String>? = null
    var giftValues = 0
    var giftNum = 0

    /**
     * Paired with myTotalPkGiftValues below; either may be null independently when only one side
     * is present.
     */
    var herTotalPkGiftValues: Int? = null  // pk PK 用
    var myTotalPkGiftValues: Int? = null
    var senderInfo: UserInfo? = null
    var index: Int? = null
    /**
     * Seconds left in the current round, while pkDurationSec holds the full length of one round.
     */
    var curPkLeftSec: Int? = null       // 本届pk剩余时间
    var pkDurationSec: Int? = null      // 单届pk  time
    var newConnPullStreamUrl: String? = null
    var giftId: Int? = null
    var roleInfo: UserInfo? = null
    var kickedGirlUdid: String? = null // 踢主播 from 直播间
}
