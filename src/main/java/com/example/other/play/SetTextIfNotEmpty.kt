/*
 * Sets the TextView's text only for non-empty strings, so an empty string keeps the existing text.
 */
package com.example.other.play

import android.widget.TextView

internal class SetTextIfNotEmpty(private val view: TextView) : (String) -> Unit {
    override operator fun invoke(text: String) {
        if (text.isNotEmpty()) {
            view.text = text
        }
    }
}
