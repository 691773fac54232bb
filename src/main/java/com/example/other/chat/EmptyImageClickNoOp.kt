/*
 * Click callback for a nullable ImageView that ignores every call.
 */
package com.example.other.chat

import android.widget.ImageView

internal object EmptyImageClickNoOp : (ImageView?) -> Unit {
    override fun invoke(view: ImageView?) {
    }
}
