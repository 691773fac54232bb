/*
 * Zero-argument callback that shows the activity's blur, then the free-match ranking pop with
 * true.
 */
package com.brasabex.video.live.live

class BlurAndRankingAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        activity.showBlur()
        activity.showFreeMatchRankingPop(true)
    }
}
