/*
 * Ticks each second, writing the formatted remaining time into the fragment's countdown text; on
 * finish it hides loading and clears the fragment's timer field.
 */
package com.example.match.swipecard

import android.os.CountDownTimer
import com.example.config.TimeFormatter

class FreeEndTimer(millisInFuture: Long ,private val fragment: SwipeCardMainFragment):CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.tv_free_count_down?.text = TimeFormatter.formatCountdown(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.presenter.hideLoading()
        fragment.freeEndTimer = null
    }
}
