/*
 * On rating-popup dismissal, clears the activity's popup reference; with shouldHangUp it also
 * cancels the blur timer, marks the call as hung up and reloads.
 */
package com.brasabex.video.live.live

class RatingPopDismissHandler(private val liveActivity: LiveActivityMatchX, private val shouldHangUp: Boolean) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        liveActivity.ratingPop = null
        if (shouldHangUp) {
            liveActivity.blurTimer?.cancel()
            liveActivity.hasHungOut = true
            liveActivity.initLoading()
        }
    }
}
