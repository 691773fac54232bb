/*
 * Counts down to a privacy option's expiry once per second, writing the remaining time through the
 * activity's getTime into the label, then hiding it and calling initLoad.
 */
package com.example.other.PrivacySetting

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class ExpireCountDownTimer(private val view:TextView?, private val activity: PrivacySettingActivity,millisInFuture: Long) : CountDownTimer(millisInFuture, 1000){


    override fun onTick(millisUntilFinished: Long) {
        view?.text = activity.getTime(millisUntilFinished)
    }

    override fun onFinish() {
        view?.visibility = View.GONE
        activity.initLoad()
    }


}
