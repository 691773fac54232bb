package com.brasabex.video.live.live

import android.widget.TextView

/**
 * Single-arg handler that sets non-empty text on a TextView.
 */
class TextViewSetter(private val textView: TextView) : (String) -> Unit {
    override fun invoke(it: String) {
        // Empty strings leave the current text in place.
        if (it.isNotEmpty()) {
            textView.text = it
        }
    }
}
