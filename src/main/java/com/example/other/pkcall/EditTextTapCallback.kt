/*
 * When invoked, ignores the text field it is passed and shows the soft keyboard through
 * KeyboardUtils.
 */
package com.example.other.pkcall

import com.example.config.KeyboardUtils
import com.example.config.view.CannotInputEditText

class  EditTextTapCallback() : (CannotInputEditText) -> Unit {
    override fun invoke(p1: CannotInputEditText) {
        KeyboardUtils.showKeyboard()
    }
}
