/*
 * Shows the activity's blur first, then its special popup.
 */
package com.example.other.play

internal class ShowBlurAndPopAction(private val activity: PlayVideoNewActivity) : () -> Unit {
    override fun invoke() {
        activity.showBlur()
        activity.showSpecialPop()
    }
}
