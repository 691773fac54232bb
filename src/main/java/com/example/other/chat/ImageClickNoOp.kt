/*
 * Click callback for a non-null ImageView that ignores every call.
 */
package com.example.other.chat

import android.widget.ImageView

internal object ImageClickNoOp : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
    }
}
