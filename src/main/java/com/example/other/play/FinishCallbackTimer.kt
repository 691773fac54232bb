/*
 * Counts down the given milliseconds in one-second ticks, ignores each tick, and runs the action
 * once when finished.
 */
package com.example.other.play

import android.annotation.SuppressLint
import android.os.CountDownTimer

class FinishCallbackTimer(
    millis: Long,
    private val action: () -> Unit
) : CountDownTimer(millis, 1000) {

    override fun onFinish() {
        action()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {}
}
