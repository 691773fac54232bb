package com.example.other.chat

import android.view.View

/**
 * Stateless handler that ignores clicks on any View.
 */
internal object ViewClickNoOp2 : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
