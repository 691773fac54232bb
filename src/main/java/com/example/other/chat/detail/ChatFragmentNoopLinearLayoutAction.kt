/*
 * Singleton function that takes a LinearLayout and does nothing with it.
 */
package com.example.other.chat.detail

import android.widget.LinearLayout

internal object ChatFragmentNoopLinearLayoutAction : (LinearLayout) -> Unit {
    override fun invoke(p1: LinearLayout) {
    }
}
