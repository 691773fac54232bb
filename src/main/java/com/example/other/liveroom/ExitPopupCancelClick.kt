/*
 * Runs the supplied action on a TextView click, then dismisses the activity's exit popup if one
 * exists.
 */
package com.example.other.liveroom

import android.widget.TextView

internal class ExitPopupCancelClick(
    private val action: () -> Unit,
    private val activity: LiveRoomActivity
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        action.invoke()
        activity.exitDecreasePopup?.dismiss()
    }

}
