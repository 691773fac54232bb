/*
 * A shared image tap callback that receives the tapped ImageView and ignores it.
 */
package com.example.other.chat

import android.widget.ImageView

object ChatImageTapNoOp : Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
    }
}
