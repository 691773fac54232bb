/*
 * Zero-argument callback that opens the no-coin popup with mode 0, using girl id "0" when unknown.
 */
package com.brasabex.video.live.live

class NoCoinPopupAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        activity.showNoCoinPopu(activity.currentData?.girlId ?: "0", activity.currentData?.avatar, 0)
    }
}
