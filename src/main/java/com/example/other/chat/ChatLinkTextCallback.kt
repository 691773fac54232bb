package com.example.other.chat

import com.example.config.SystemUtil
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

/**
 * Mail and web links are copied to the clipboard with a toast. Null links are ignored.
 */
class ChatLinkTextCallback : QMUILinkTextView.OnLinkClickListener {
    override fun onMailLinkClick(link: String?) {
        if (link != null) {
            ToastUtils.show("copied $link")
            SystemUtil.copyToClipboard(link, ActivityViewManager.appContext)
        }
    }

    override fun onWebUrlLinkClick(link: String?) {
        if (link != null) {
            ToastUtils.show("copied $link")
            SystemUtil.copyToClipboard(link, ActivityViewManager.appContext)
        }
    }

    /**
     * Taps arriving here have no effect.
     */
    override fun onTelLinkClick(link: String?) {
    }
}
