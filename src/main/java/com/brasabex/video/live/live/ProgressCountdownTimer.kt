/*
 * Counts down the given milliseconds in one-second steps, doing nothing per tick, then logs and
 * invokes the callback once when finished.
 */
package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.example.config.Logger

class ProgressCountdownTimer(
    milliseconds: Long,
    private val callback: () -> Unit
) : CountDownTimer(milliseconds, 1000) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        Logger.d("test_progress", "onFinishTimer: ")
        callback.invoke()
    }
}
