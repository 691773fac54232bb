package com.example.other.assistGirl

import android.os.CountDownTimer
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.TimeFormatter
import com.example.other.R

/**
 * Ticks every 1000 ms, showing the remaining time. onFinish does nothing, so the last shown text
 * stays until the row is bound again.
 */
class AssistCountDownTimer(timeInMillis: Long, private val holder: BaseViewHolder) :
    CountDownTimer(timeInMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        holder.setText(
            R.id.assist_count_down_tv, TimeFormatter.format(
                millisUntilFinished
            )
        )
    }

    override fun onFinish() {
    }
}
