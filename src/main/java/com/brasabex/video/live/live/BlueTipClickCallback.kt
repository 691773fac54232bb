/*
 * Click callback that reloads the live screen on the UI thread only for click types 0 and 2; other
 * types do nothing.
 */
package com.brasabex.video.live.live

import com.example.config.ViewUtils

class BlueTipClickCallback(private val liveActivity: LiveActivityMatchX) : ViewUtils.ClickCallBack {
    override fun enoughClick(clickType: Int) {
        if (clickType == 0 || clickType == 2) {
            liveActivity.runOnUiThread { liveActivity.initLoading() }
        }
    }
}
