package com.example.config.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top as progress goes from 0 to 100. */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val stroke = 4 * resources.displayMetrics.density
    private val normalPaint = ringPaint(Color.LTGRAY)
    private val progressPaint = ringPaint(Color.WHITE)
    private val oval = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var onChange: ((current: Float, total: Float) -> Unit)? = null

    private fun ringPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    fun setNormalColor(color: Int) {
        normalPaint.color = color
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    /** Told the progress (out of 100) at each step. */
    fun setOnChangeListener(listener: (current: Float, total: Float) -> Unit) {
        onChange = listener
    }

    /** Moves the ring from where it is to [target] over [duration] ms. */
    fun animateProgress(target: Int, duration: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress, target.coerceIn(0, 100).toFloat()).apply {
            this.duration = duration
            addUpdateListener {
                progress = it.animatedValue as Float
                onChange?.invoke(progress, 100f)
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val half = stroke / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, normalPaint)
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
