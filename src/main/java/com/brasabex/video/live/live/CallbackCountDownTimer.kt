/*
 * Countdown timer ticking once per second that ignores each tick and, when time runs out, logs a
 * debug line, then runs the supplied onFinished function.
 */
package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.example.config.Logger

class CallbackCountDownTimer(millisInFuture: Long, private val onFinished: () -> Unit) : CountDownTimer(millisInFuture, 1000L) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        Logger.d("test_progress", "onFinishTimer: ")
        onFinished.invoke()
    }
}
