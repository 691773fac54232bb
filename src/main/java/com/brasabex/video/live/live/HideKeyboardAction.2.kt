package com.brasabex.video.live.live

import android.widget.EditText

/**
 * Ignores the EditText argument and hides the activity's soft keyboard.
 */
class HideKeyboardAction(private val activity: LiveActivityMatchX) : (EditText) -> Unit {
    override fun invoke(it: EditText) {
        activity.hideSoftInput()
    }
}
