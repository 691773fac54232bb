/*
 * Wraps another InputConnection and passes text deletion and key events straight through to it.
 * Both overrides return the wrapped connection's result unchanged, so behavior matches the target.
 */
package com.example.config.view

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class EditTextInputConnection(target: InputConnection, mutable: Boolean) :
    InputConnectionWrapper(target, mutable) {
    private val tag = "CustomEditText"
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        return super.sendKeyEvent(event)
    }

}
