/*
 * Ticks each 1000 ms with no work and runs the callback once at the end.
 */
package com.brasabex.video.live.live

import android.os.CountDownTimer

/**
 * CountDownTimer reads second as milliseconds.
 */
class CallbackCountdownTimer(
    second: Long,
    private val callback: () -> Unit
) : CountDownTimer(second, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        callback.invoke()
    }
}
