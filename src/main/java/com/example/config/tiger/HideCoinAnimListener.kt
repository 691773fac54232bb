/*
 * Animator listener that, when an animation ends, waits the given delay on ThreadUtils and then
 * has the TigerFragment hide the big-award coin display for the given view and amount; other
 * events are ignored.
 */
package com.example.config.tiger

import android.animation.Animator
import android.widget.TextView
import com.example.config.ThreadUtils

class HideCoinAnimListener internal constructor(
    private val delay: Long,
    private val fragment: TigerFragment,
    private val coinLayout: TextView?,
    private val num: Long
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        ThreadUtils.postDelayed({
            fragment.hideBigAwardCoinAnim(coinLayout, num)
        }, delay)
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
