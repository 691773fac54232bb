/*
 * A no-argument callback that delegates to the activity's hungOutFinish.
 */
package com.example.other.play

internal class HungOutFinishAction(
    private val activity: PlayVideoNewActivity
) : () -> Unit {

    override fun invoke() {
        activity.hungOutFinish()
    }
}
