/*
 * On a love-level click, builds a hint popup for the room's current girl with no-op actions and
 * shows it anchored at the play icon.
 */
package com.example.other.liveroom

import android.widget.ImageView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.R
import popup.PopupDialog

// 点击后在播放图标处弹出提示窗
internal class PopupHintClickListener(private val activity: LiveRoomActivity) : BuyGuardGirlPopup.LoveLevelClickListener {
    override fun onClick() {
        var popup: PopupDialog? = null
        activity?.let {
            it.girl?.let { girl ->
                popup = PopuWindowsHint.createHintPopup(it, NoOpAction, NoOpAction, girl = girl)
            }
        }
        // When girl is null no popup is built, so nothing is shown here.
        activity.findViewById<ImageView>(R.id.play_icon)?.let { icon ->
            popup?.showAt(icon)
        }
    }
}
