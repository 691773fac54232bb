/*
 * Tells SoftInputHelper the keyboard is hidden when the input method reports it was hidden or
 * already hidden; other codes are ignored.
 */
package com.example.config

import android.os.Bundle
import android.os.ResultReceiver
import android.view.inputmethod.InputMethodManager

/**
 * With a null handler, onReceiveResult runs on whatever thread delivers the result.
 */
class SoftInputResultReceiver : ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            SoftInputHelper.onSoftInputHidden()
        }
    }
}
