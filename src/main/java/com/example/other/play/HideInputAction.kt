/*
 * A callback that ignores the clicked edit text and hides the activity's soft keyboard.
 */
package com.example.other.play

import com.example.config.view.CannotInputEditText

internal class HideInputAction(
    private val activity: PlayVideoNewActivity
) : (CannotInputEditText) -> Unit {

    override fun invoke(it: CannotInputEditText) {
        activity.hideSoftInput()
    }
}
