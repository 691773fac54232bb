/*
 * Drives a product row's countdown label. It ticks every 3000 ms and formats the remaining time
 * using the adapter's getTime padding. When it finishes, it asks the adapter to rebind every row
 * so the expiry checks run again.
 */
package com.example.config.coin

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView

class CountdownTextTimer(
    millisInFuture: Long,
    private val textView: TextView?,
    private val adapter: CoinProductAdapter
) : CountDownTimer(millisInFuture, 3000) {

    override fun onFinish() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Example: 90061000 ms left is 90061 s, which gives 1 day, 1 hour, 1 minute and 1 second,
     * shown as "1D 01 : 01 : 01".
     */
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        textView?.apply {
            val time = millisUntilFinished / 1000
            val day = time / (3600 * 24)
            val minusDay = time % (3600 * 24)
            val hour = minusDay / 3600
            val minusHour = time % 3600
            val minute = minusHour / 60
            val second = time % 60
            text = if (day == 0L) {
                (adapter.getTime(hour) + " : " + adapter.getTime(minute) + " : " + adapter.getTime(second))
            } else {
                "${day}D ${adapter.getTime(hour)} : " + adapter.getTime(minute) + " : " + adapter.getTime(second)
            }
        }
    }
}
