package com.example.config.coin

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class StrikethroughSpanUsd : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Assigning rather than adding replaces every paint flag, so the underline from super is
        // dropped.
        ds.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onClick(widget: View) {
        // Only used to draw the old price struck through; clicks do nothing.
    }
}
