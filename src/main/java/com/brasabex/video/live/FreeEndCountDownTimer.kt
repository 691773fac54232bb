/*
 * Runs the fragment's free-end countdown: every one-second tick writes the formatted remaining
 * time to its label, and finishing hides the lockout and clears the fragment's timer.
 */
package com.brasabex.video.live

import android.os.CountDownTimer
import com.example.config.TimeFormatter

class FreeEndCountDownTimer(
    countDownInterval: Long,
    private val fragment: LiveChatStartFragment
) : CountDownTimer(countDownInterval, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.tv_free_count_down?.text = TimeFormatter.formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.hideFreeEnd()
        fragment.freeEndTimer = null
    }
}
