/*
 * Timer that ticks each second, writing the remaining time into the count down text, and ends the
 * presenter when time runs out.
 */
package com.example.other.chat.detail

import android.os.CountDownTimer
import android.widget.TextView
import com.example.config.TimeFormatter
import com.example.other.R

class CountDownTicker(
    millisInFuture: Long,
    private val fragment: ChatFragment
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // The fragment view must exist on every tick; a missing text view is skipped.
        fragment.view!!.findViewById<TextView>(R.id.count_down_tv)?.text =
            TimeFormatter.formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.presenter?.onDestroy()
    }
}
