package com.brasabex.video.live.live

/**
 * Delegates to the activity's hang-up finish and holds no state.
 */
class HungOutFinishAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        activity.liveHungOutFinish()
    }
}
