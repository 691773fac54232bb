package com.example.other.chat

import com.example.config.ActivityViewManager
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

/**
 * Mail and web links, when non-null, are copied to the clipboard with a toast; phone links do nothing.
 */
class LinkClickListener : QMUILinkTextView.OnLinkClickListener {
    override fun onMailLinkClick(url: String?) {
        if (url != null) {
            ToastUtils.show("copied $url")
            SystemUtil.copyToClipboard(url, ActivityViewManager.getAppContext())
        }
    }

    override fun onTelLinkClick(url: String?) {

    }

    override fun onWebUrlLinkClick(url: String?) {
        if (url != null) {
            ToastUtils.show("copied $url")
            SystemUtil.copyToClipboard(url, ActivityViewManager.getAppContext())
        }
    }

}
