/*
 * Builds a non-user UserInfo from the connected streamer's udid, avatar and nickname, and opens
 * her profile dialog from the live room.
 */
package com.example.other.liveroom

import com.example.config.model.LiveCgConnInfo
import com.example.config.model.liveroom.UserInfo

// 连线: 打开另一位连线女生的资料卡
internal class ConnectedGirlProfileDialogAction(private val connInfo: LiveCgConnInfo, private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        // With no connectGirlInfo there is no profile to show, so the tap is ignored.
        connInfo.connectGirlInfo?.let { c ->
            val u = UserInfo().apply {
                udid = c.anotherGirlUdid
                user = false
                avatar = c.anotherGirlAvatar
                nickname = c.anotherGirlNick
            }
            activity.startProfileDialog(u, true)
        }
    }
}
