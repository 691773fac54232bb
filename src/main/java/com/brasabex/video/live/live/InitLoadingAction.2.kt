package com.brasabex.video.live.live

/**
 * Restarts loading on the activity each time it is invoked.
 */
class InitLoadingAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        activity.initLoading()
    }
}
