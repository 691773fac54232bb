package com.example.other.chat

import com.example.config.ActivityViewManager
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

/**
 * b and c copy a non-null link to the clipboard and show a toast; a does nothing.
 */
class LinkClickListener : QMUILinkTextView.OnLinkClickListener {
    override fun b(url: String?) {
        if (url != null) {
            ToastUtils.show2("copied $url")
            SystemUtil.copyToClipboard(url, ActivityViewManager.getAppContext())
        }
    }

    override fun a(url: String?) {

    }

    override fun c(url: String?) {
        if (url != null) {
            ToastUtils.show2("copied $url")
            SystemUtil.copyToClipboard(url, ActivityViewManager.getAppContext())
        }
    }

}
