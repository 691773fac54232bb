package com.example.other.assistGirl

import android.os.CountDownTimer
import android.widget.TextView
import com.example.config.TimeFormatter
import com.example.other.R

/**
 * Ticks every 1000 ms and shows the remaining time. onFinish does nothing, so the last value stays
 * on screen.
 */
class AssistCountDownTimer(
    startTime: Long,
    private val fragment: AssistGirlFragment
) : CountDownTimer(startTime, 1000) {
    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.requireView()
            .findViewById<TextView>(R.id.count_down_tv)?.text =
            TimeFormatter.format(millisUntilFinished)
    }

}
