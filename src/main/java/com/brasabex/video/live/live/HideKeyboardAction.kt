/*
 * Hides the soft keyboard; the EditText it is handed is not used.
 */
package com.brasabex.video.live.live

import android.widget.EditText

class HideKeyboardAction(
    private val activity: LiveActivityMatchX
) : (EditText) -> Unit {

    override fun invoke(it: EditText) {
        activity.hideSoftInput()
    }
}
