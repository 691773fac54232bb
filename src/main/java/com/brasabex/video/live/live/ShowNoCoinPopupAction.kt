/*
 * Opens the activity's no-coin popup for the current girl with third argument 0, using id "0" when
 * none is known.
 */
package com.brasabex.video.live.live

class ShowNoCoinPopupAction(private val liveActivity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        liveActivity.showNoCoinPopu(liveActivity.currentData?.girlId
                ?: "0", liveActivity.currentData?.avatar, 0)
    }
}
