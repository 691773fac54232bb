/*
 * Counts down in one-second ticks and writes the remaining whole seconds into a Yes label and a
 * deduction tip. At the end it cancels the timer held in the shared Ref, closes the SwitchPayPopup
 * and runs the callback.
 */
package com.example.PopuWindows

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.example.config.R
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

class PopuWindowsHintCountdownTimer(
    millisInFuture: Long,
    private val textRef: Ref.ObjectRef<TextView?>,
    private val coinsView: TextView?,
    private val context: Context,
    private val deduction: String?,
    private val timerRef: Ref.ObjectRef<CountDownTimer?>,
    private val popupRef: Ref.ObjectRef<SwitchPayPopup?>,
    private val callback: () -> Unit
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * popupRef must hold a popup by the time the countdown finishes, or the !! throws before the
     * callback runs.
     */
    override fun onFinish() {
        timerRef.element?.cancel()
        popupRef.element!!.close()
        callback.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        val textView = textRef.element
        if (textView != null) {
            // Integer division truncates, so 4999 ms left shows Yes(4s). The label is read through
            // the Ref on each tick, so it can be set after the timer starts.
            textView.text = "Yes(${millisUntilFinished / 1000}s)"
        }
        coinsView?.text = context.resources.getString(R.string.popu_deduction_coins_tips_tv, "${millisUntilFinished / 1000}s", deduction.toString())
    }
}
