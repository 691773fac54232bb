/*
 * Ticks once a second, writing the remaining time into the fragment's countdown label, and clears
 * the fragment's timer reference on finish.
 */
package com.brasabex.video.live

import android.os.CountDownTimer
import com.example.config.TimeFormatter

class FreeEndTimer(millisInFuture: Long, private val fragment: MatchXFragment) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        fragment.freeEndTimer = null
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.tv_free_count_down?.text = TimeFormatter.formatCountdown(millisUntilFinished)
    }
}
