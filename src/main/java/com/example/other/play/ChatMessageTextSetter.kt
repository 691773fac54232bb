/*
 * Callback that writes a non-empty string into the given TextView; an empty string keeps the old
 * text.
 */
package com.example.other.play

import android.widget.TextView

class ChatMessageTextSetter(private val view: TextView) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (it.isNotEmpty()) {
            view.text = it
        }
    }
}
