/*
 * Shows the same fixed cover-failure toast and discards the error string.
 */
package com.example.other.chat.detail

import com.example.config.ToastUtils

internal object CoverFailLogger : (String)->Unit {
    override fun invoke(error: String) {
        ToastUtils.show( "get cover failed")
    }
}
