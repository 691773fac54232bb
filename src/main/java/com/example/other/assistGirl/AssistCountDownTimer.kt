package com.example.other.assistGirl

import android.os.CountDownTimer
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.TimeFormatter
import com.example.other.R

/**
 * Ticks every 1000 ms and shows the remaining time, on the fragment's view or on the adapter row
 * given. onFinish does nothing, so the last value stays on screen.
 */
class AssistCountDownTimer(
    startTime: Long,
    private val fragment: AssistGirlFragment?,
    private val holder: BaseViewHolder? = null
) : CountDownTimer(startTime, 1000) {
    constructor(timeInMillis: Long, holder: BaseViewHolder) : this(timeInMillis, null, holder)

    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment?.requireView()
            ?.findViewById<TextView>(R.id.count_down_tv)?.text =
            TimeFormatter.formatTime(millisUntilFinished)
        holder?.setText(
            R.id.assist_count_down_tv, TimeFormatter.formatTime(
                millisUntilFinished
            )
        )
    }

}
