/*
 * Click callback that, for index 0 only, asks the presenter for the current girl's Whatsapp; it is
 * skipped when the data, girl id or presenter is null.
 */
package com.brasabex.video.live.live

import com.example.config.ViewUtils

class WhatsappClickCallback(private val liveActivity: LiveActivityMatchX) : ViewUtils.ClickCallBack {
    override fun enoughClick(index: Int) {
        if (index == 0) {
            liveActivity.currentData?.girlId?.let { liveActivity.presenter?.getWhatsapp(it) }
        }
    }
}
