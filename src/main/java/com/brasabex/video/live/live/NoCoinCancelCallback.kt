package com.brasabex.video.live.live

import com.example.config.ViewUtils

/**
 * Cancel side of the no-coins popup in a call: closing it leaves the call as it is.
 */
class NoCoinCancelCallback : ViewUtils.ClickCallBack {
    override fun enoughClick(index: Int) {
    }
}
