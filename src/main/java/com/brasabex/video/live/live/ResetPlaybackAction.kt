/*
 * Restarts loading; in freeZego play it first cancels any blur timer and marks the call as hung
 * out.
 */
package com.brasabex.video.live.live

class ResetPlaybackAction(
    private val activity: LiveActivityMatchX,
) : () -> Unit {

    override fun invoke() {
        if ("freeZego" == activity.getCurrentPlayType()) {
            val blurTimer = activity.blurTimer
            blurTimer?.cancel()
            activity.hasHungOut = true
            activity.initLoading()
        } else {
            activity.initLoading()
        }
    }
}
