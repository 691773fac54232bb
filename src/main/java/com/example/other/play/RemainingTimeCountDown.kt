/*
 * Counts down in one-second ticks, writing the formatted remaining time into count_down_tv. When
 * time runs out, it asks the presenter to show the empty view.
 */
package com.example.other.play

import android.os.CountDownTimer
import android.widget.TextView
import com.example.config.TimeFormatter
import com.example.other.R

class RemainingTimeCountDown(
    millisInFuture: Long,
    private val activity: PlayVideoNewActivity
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val textView = activity.findViewById<TextView>(R.id.count_down_tv)
        if (textView != null) {
            // A missing view skips only this tick; the timer keeps running.
            textView.text = TimeFormatter.formatTime(millisUntilFinished)
        }
    }

    override fun onFinish() {
        activity.presenter?.showEmptyView()
    }
}
