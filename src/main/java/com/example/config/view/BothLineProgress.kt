package com.example.config.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

/**
 * A countdown shown as two lines growing from the middle to both edges; when both reach the edges
 * the finish listener is told. stop() ends a run without telling it.
 */
class BothLineProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    fun interface OnBothLineProgressFinishListener {
        fun onSingleLineProgressFinished()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var fraction = 0f
    private var leftHeight = 0f
    private var rightHeight = 0f
    private var animator: ValueAnimator? = null
    private var listener: OnBothLineProgressFinishListener? = null

    init { setWillNotDraw(false) }

    fun setPorgressColor(color: String) {
        paint.color = Color.parseColor(color)
        invalidate()
    }

    fun setOnBothLineProgressFinishListener(l: OnBothLineProgressFinishListener?) { listener = l }

    /** Runs the lines over [duration] ms; the left and right lines are [leftDp] and [rightDp] thick. */
    fun start(duration: Long, leftDp: Int, rightDp: Int) {
        stop()
        val density = resources.displayMetrics.density
        leftHeight = leftDp * density
        rightHeight = rightDp * density
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { fraction = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) { cancelled = true }
                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) listener?.onSingleLineProgressFinished()
                }
            })
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        fraction = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = width / 2f
        val reach = mid * fraction
        canvas.drawRect(mid - reach, 0f, mid, leftHeight, paint)
        canvas.drawRect(mid, 0f, mid + reach, rightHeight, paint)
    }
}
