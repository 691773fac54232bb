/*
 * Countdown that takes a push-stream screenshot on each tick once the shared counter is above
 * zero, and increments that counter on every tick.
 */
package com.example.other.liveroom

import android.os.CountDownTimer
import com.example.config.Logger
import kotlin.jvm.internal.Ref

class ScreenshotCountdownTimer(
    interval: Ref.LongRef,
    private val activity: LiveRoomActivity,
    private val count: Ref.IntRef,
    timeout: Long
) : CountDownTimer(timeout, interval.element) {

    override fun onTick(millisUntilFinished: Long) {
        Logger.e(activity.TAG, "screenshotCount:" + count.element + "  millisUntilFinished:" + millisUntilFinished)

        // Starting from 0, the first tick only counts and the second tick saves the first
        // screenshot.
        if (count.element > 0) {
            activity.saveScreenshotFromPushStream()
        }
        count.element = count.element + 1
    }

    override fun onFinish() {}
}
