/*
 * Ticks every second but only runs the callback when the countdown finishes; ticks do nothing.
 */
package com.brasabex.video.live.live

import android.os.CountDownTimer

class BlurCountDownTimer(millisInFuture: Long, private val callback: () -> Unit) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        callback.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {}
}
