/*
 * Layout callback that leaves the given LinearLayout untouched.
 */
package com.example.other.chat.detail

import android.widget.LinearLayout

object LinearLayoutNoop : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // No-op implementation
    }
}
