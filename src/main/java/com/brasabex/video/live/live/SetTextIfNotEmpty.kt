/*
 * String callback that sets the TextView's text only for non-empty strings and leaves the old text
 * otherwise.
 */
package com.brasabex.video.live.live

import android.widget.TextView

class SetTextIfNotEmpty(private val view: TextView) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.isNotEmpty()) {
            view.text = it
        }
    }
}
