/*
 * Runs the activity's loading setup when invoked as a plain callback.
 */
package com.brasabex.video.live.live

class InitLoadingAction(
    private val activity: LiveActivityMatchX
) : () -> Unit {

    override fun invoke() {
        activity.initLoading()
    }
}
