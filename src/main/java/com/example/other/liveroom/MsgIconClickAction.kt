package com.example.other.liveroom

import android.content.Context

/**
 * Click on the live room's message icon: opens the room's private message list.
 */
object MsgIconClickAction {
    fun handleIconClick(context: Context) {
        (context as? LiveRoomActivity)?.showPrivateMsgList()
    }
}
