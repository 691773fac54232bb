/*
 * Hides the activity's soft keyboard when invoked with a CannotInputEditText, routing the call
 * through hideInput to the activity's hideSoftInput.
 */
package com.example.other.play

import com.example.config.view.CannotInputEditText

internal class HideSoftInputOnEditText(private val activity: PlayVideoNewActivity) :
    (CannotInputEditText) -> Unit {
    override operator fun invoke(view: CannotInputEditText) {
        hideInput(view)
    }

    private fun hideInput(view: CannotInputEditText) {
        activity.hideSoftInput()
    }
}
