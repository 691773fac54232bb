package com.example.PopuWindows

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.widget.TextView
import com.example.config.R
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Countdown ticking once per second that writes a close reminder with the remaining seconds into a
 * TextView; on finish it cancels the timer in the shared holder and dismisses the popup.
 */
class CloseCountdown(
    private val textView: TextView,
    private val activity: Activity,
    private val seconds: Ref.IntRef,
    private val timer: Ref.ObjectRef<CountDownTimer?>,
    private val popup: Ref.ObjectRef<PopupDialog?>,
    millis: Long
) : CountDownTimer(millis, 1000) {
    override fun onFinish() {
        timer.element?.cancel()
        popup.element?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        textView.text = activity.getString(R.string.pop_behavior_reminder_close, seconds.element.toString())
        // The counter is shown before it is decremented, so a start of 5 reads 5, 4, 3 and so on;
        // it is kept apart from millisUntilFinished.
        seconds.element--
    }
}
