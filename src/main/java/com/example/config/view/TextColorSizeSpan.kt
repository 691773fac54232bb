package com.example.config.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets the text's colour (a "#RRGGBB" string) and, when size is above 0, its size in pixels. */
class TextColorSizeSpan(private val size: Float, private val color: String) : MetricAffectingSpan() {
    constructor(size: Int, color: String) : this(size.toFloat(), color)

    private fun apply(paint: TextPaint) {
        if (size > 0f) paint.textSize = size
        paint.color = Color.parseColor(color)
    }

    override fun updateDrawState(tp: TextPaint) = apply(tp)
    override fun updateMeasureState(textPaint: TextPaint) = apply(textPaint)
}
