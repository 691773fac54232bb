package com.example.other.chat.detail

import android.view.Gravity
import android.widget.TextView
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.other.R
import keyboard.KeyboardHeightListener

/**
 * 聊天
 */
class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    override fun showVideoFailed() {
        // sendPopup is built here as showSendFailed in ChatFragment.kt builds it.
        sendTip?.text = resources.getString(R.string.popu_send_failed_tv5);
        resendBtn?.let {
            ViewClickUtils.setOnSingleClick(it) {
                // For a failed video, as for a photo, resend only closes the popup; the chat
                // history stays.
                sendPopup?.dismiss();
            }
        }
        sendPopup?.showAtLocation(requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0);
    }

    override fun showPhotoFailed() {
        // sendPopup is built here as showSendFailed in ChatFragment.kt builds it.
        sendTip?.text = resources.getString(R.string.popu_send_failed_tv4);
        resendBtn?.let {
            ViewClickUtils.setOnSingleClick(it) {
                // For a failed photo, resend only closes the popup.
                sendPopup?.dismiss();
            }
        }
        sendPopup?.showAtLocation(requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0);
    }
}
