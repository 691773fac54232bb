package com.example.config.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView showing a number, set at once or run up to it by an animation. */
class RunTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** Told when a [runWithAnimation] run starts and ends. */
    var animateListener: Animator.AnimatorListener? = null
    private var number = 0
    private var animator: ValueAnimator? = null

    fun setNumber(value: Int) {
        number = value
        text = value.toString()
    }

    /** Counts from the number shown to [finalNum] over [duration] ms. */
    fun runWithAnimation(finalNum: Int, duration: Long) {
        // The earlier run's listener is dropped first, so cancelling it does not report an end.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofInt(number, finalNum).apply {
            this.duration = duration
            addUpdateListener { setNumber(it.animatedValue as Int) }
            animateListener?.let { addListener(it) }
            start()
        }
    }
}
