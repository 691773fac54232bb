package com.example.other.chat

import com.example.config.SystemUtil
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

/**
 * b and c both copy the link to the clipboard and show a toast. Null links are ignored.
 */
class ChatLinkTextCallback : QMUILinkTextView.b_2 {
    override fun b(link: String?) {
        if (link != null) {
            ToastUtils.show2("copied $link")
            SystemUtil.copyToClipboard(link, ActivityViewManager.appContext)
        }
    }

    override fun c(link: String?) {
        if (link != null) {
            ToastUtils.show2("copied $link")
            SystemUtil.copyToClipboard(link, ActivityViewManager.appContext)
        }
    }

    /**
     * Taps arriving here have no effect.
     */
    override fun a(link: String?) {
    }
}
