/*
 * When invoked, finishes the activity only if the constructor flag is true. The Boolean argument
 * has no effect.
 */
package com.example.other.play

internal class FinishIfFlagAction(
    private val flag: Boolean,
    private val activity: PlayVideoNewActivity
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        if (flag) {
            activity.finish()
        }
    }
}
