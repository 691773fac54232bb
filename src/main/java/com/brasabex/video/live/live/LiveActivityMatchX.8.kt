/*
 * Shows or hides the edit_f layout from the chat list's visibility, the text in edit_t and
 * videoCallType.
 */
package com.brasabex.video.live.live

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.base.BasePayActivity
import com.brasabex.video.live.R
import keyboard.KeyboardHeightListener

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>,
    KeyboardHeightListener {
    /**
     * 密码框回显设置隐藏
     */
    private fun editFakeVisibility() {
        val editF = findViewById<LinearLayout>(R.id.edit_f)
        val listChat = findViewById<RecyclerView>(R.id.live_chat_list)
        val editT = findViewById<EditText>(R.id.edit_t)
        // edit_f is hidden only when all three hold, so "freeVideo" with empty edit_t keeps it
        // visible; a missing chat list also leads to the visible branch.
        if (listChat?.visibility == View.VISIBLE && editT.length() > 0 && (videoCallType == "freeZego" || videoCallType == "subZego" || videoCallType == "freeVideo")) {
            editF?.visibility = View.GONE
        } else {
            editF?.visibility = View.VISIBLE
        }
    }
}
