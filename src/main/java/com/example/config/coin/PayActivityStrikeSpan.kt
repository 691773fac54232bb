/*
 * Draws the old price on the pay button with a strike-through in a light grey; it is a clickable
 * span whose click does nothing.
 */
package com.example.config.coin

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class PayActivityStrikeSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.flags = Paint.STRIKE_THRU_TEXT_FLAG
        ds.setColor(Color.parseColor("#EAEAEA"))
    }

    override fun onClick(widget: View) {
        // 仅用于显示删除线样式，不处理点击
    }
}
