/*
 * On blur timeout, reloads through initLoading in every case.
 */
package com.brasabex.video.live.live

internal class BlurTimeoutAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        if (activity.getCurrentPlayType() == "freeZego") {
            // Only the freeZego play type first cancels the blur timer and sets hasHungOut.
            activity.blurTimer?.cancel()
            activity.hasHungOut = true
            activity.initLoading()
        } else {
            activity.initLoading()
        }
    }
}
