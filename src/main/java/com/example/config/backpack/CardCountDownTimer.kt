/*
 * Counts down one card's remaining time in one-second ticks, writing the formatted time into the
 * given view and, when finished, marking the card at its position as expired.
 */
package com.example.config.backpack

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import app.constants.CouponStatusKeys
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.TimeFormatter

class CardCountDownTimer(time: Long, private val view: TextView?, private val adapter: BackPackItemAdapter, private val position: Int) : CountDownTimer(time, 1000L) {

    override fun onFinish() {
        // The position is fixed at construction, so this writes to whichever card holds that index
        // when the timer ends.
        adapter.datas[position].cardStatus = CouponStatusKeys.expired
        view?.text = ActivityViewManager.appContext.resources.
                getString(R.string.backpack_dialog_tv4,"00:00:00")
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        view?.text = ActivityViewManager.appContext.resources.
                getString(R.string.backpack_dialog_tv4,TimeFormatter.formatCountdown(millisUntilFinished))
    }
}
