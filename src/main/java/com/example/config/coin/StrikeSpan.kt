/*
 * A span that draws its covered text struck through by setting the paint flags after the default
 * ClickableSpan styling; its click handler does nothing.
 */
package com.example.config.coin

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class StrikeSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onClick(widget: View) {
    }
}
