/*
 * Shows a fixed cover-failure toast and ignores the error text passed in.
 */
package com.example.other.chat.detail

import com.example.config.ToastUtils

internal object CoverErrorLogger: (String)->Unit {
    override fun invoke(error: String) {
        ToastUtils.show( "get cover failed")
    }
}
