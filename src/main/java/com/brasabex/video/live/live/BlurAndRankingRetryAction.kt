/*
 * Zero-argument callback that shows the blur, then the free-match ranking pop with true, the same
 * as BlurAndRankingAction.
 */
package com.brasabex.video.live.live

class BlurAndRankingRetryAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        activity.showBlur()
        activity.showFreeMatchRankingPop(true)
    }
}
