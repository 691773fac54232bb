/*
 * Builds a UserInfo from the anotherGirl fields of a live-room IM message and opens the activity's
 * profile dialog for it. The UserInfo is marked as not a user, and the dialog is opened with the
 * extra flag set to true.
 */
package com.example.other.liveroom

import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.UserInfo

class OpenAnotherGirlProfileAction(
    private val model: IMCommonModel<IMLiveRoomData>,
    private val activity: LiveRoomActivity
) : () -> Unit {
    override fun invoke() {
        // A message without data opens nothing.
        model.data?.let { data ->
            val userInfo = UserInfo()
            userInfo.udid = data.anotherGirlUdid
            userInfo.user = false
            userInfo.avatar = data.anotherGirlAvatar
            userInfo.nickname = data.anotherGirlNick
            activity.startProfileDialog(userInfo, true)
        }
    }
}
