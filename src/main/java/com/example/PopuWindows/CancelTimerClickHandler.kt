/*
 * Click handler that dismisses the shared popup and then cancels the shared countdown timer,
 * skipping either one whose reference is still null.
 */
package com.example.PopuWindows

import android.os.CountDownTimer
import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class CancelTimerClickHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>,
    private val timer: Ref.ObjectRef<CountDownTimer>
) : (TextView) -> Unit {
    fun onViewClick(view: TextView) {
        dialog.element?.dismiss()
        // Cancelling stops any further ticks and the finish callback of the countdown.
        timer.element?.cancel()
    }

    override fun invoke(view: TextView) {
        onViewClick(view)
    }
}
