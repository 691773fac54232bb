package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.config.IEnum

/** A coupon's price: a REDUCE coupon's amount gets a small currency sign drawn at its top left. */
class CouponTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val signPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var showSign = false

    fun setCouponType(type: String?) {
        showSign = type == IEnum.CouponType.REDUCE.type
        signPaint.textSize = textSize / 2
        val signWidth = if (showSign) signPaint.measureText(SIGN).toInt() else 0
        setPadding(signWidth, paddingTop, paddingRight, paddingBottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showSign) {
            signPaint.color = currentTextColor
            canvas.drawText(SIGN, 0f, paddingTop - signPaint.ascent(), signPaint)
        }
    }

    private companion object {
        const val SIGN = "$"
    }
}
