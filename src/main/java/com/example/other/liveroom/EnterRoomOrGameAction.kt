/*
 * Handles a tap on a big-award notice: it jumps to the named streamer's room, passing the game
 * type along, or opens that game in the current room.
 */
package com.example.other.liveroom

import app.constants.FragmentKeys
import com.example.config.model.BigAwardNoticeBean
import com.example.config.model.Girl

// 大奖通知: 进入其他主播的直播间, 否则打开游戏
internal class EnterRoomOrGameAction(private val bean: BigAwardNoticeBean, private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        // An empty udid, or the same streamer as this room, falls through to handleGame.
        if (!bean.girlUdid.isNullOrEmpty() && bean.girlUdid != activity.enterLive?.streamerInfo?.udid) {
            activity.toLiveRoom(Girl(bean.girlUdid ?: "", "").apply { udid = bean.girlUdid ?: "" }, activity, FragmentKeys.instance.liveRoomActivity, true, bean.gameType)
            return
        }
        activity.handleGame(bean.gameType, true)
    }
}
