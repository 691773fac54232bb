/*
 * Counts down the special offer, rewriting its time label on each tick and hiding the offer panel
 * when time runs out.
 */
package com.example.other.liveroom

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.TimeFormatter
import com.example.other.R

/**
 * countDownInterval is passed as the total duration of the countdown, while the tick interval is
 * fixed at 1000 ms.
 */
class SpecialOfferCountdownTimer(
    countDownInterval: Long,
    private val activity: LiveRoomActivity
) : CountDownTimer(countDownInterval, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.special_time).text =
            TimeFormatter.formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        activity.findViewById<ConstraintLayout>(R.id.special_offer_new).visibility = View.GONE
    }
}
