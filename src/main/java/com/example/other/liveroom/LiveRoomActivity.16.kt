package com.example.other.liveroom

import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.other.R
import keyboard.KeyboardHeightListener

// This file shows part of the LiveRoomActivity class. This part applies the entered-live data
// to the screen; only its follow prompt differs from LiveRoomActivity.kt.
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    fun enterLiveResult(data: EnterLive?) {
        // The follow prompt differs from LiveRoomActivity.kt; the rest of this method stands there.

        //加关注按钮
        if (createFollowItemRunnable == null) {
            createFollowItemRunnable = Runnable {
                enterLive?.let {
                    // Index 1 puts the follow item right after the welcome item. This runs 10 s
                    // after posting, and by then the welcome item from below is already in the
                    // list, so index 1 is in range.
                    enterLive?.liveMessageList?.add(1, LiveMessage(MessageLiveType.CUSTOM_MESSAGE).apply {
                        customType = MessageLiveType.CUSTOM_FOLLOW
                        customTitle = getString(R.string.liveroom_follow_title)
                    }.also { data ->
                        chatFragment?.addMsg(data)
                    })
                }
            }
            ThreadUtils.postDelayed(createFollowItemRunnable!!, 10000L)
        }
    }
}
