/*
 * No-argument action that forwards to the activity's liveHungOutFinish when invoked.
 */
package com.brasabex.video.live.live

class HungOutFinishAction(private val liveActivity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        liveActivity.liveHungOutFinish()
    }
}
