/*
 * View click handler that dismisses the shared popup and then cancels the shared countdown timer,
 * skipping either one whose reference is null.
 */
package com.example.PopuWindows

import android.os.CountDownTimer
import android.view.View
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class ViewCancelTimerHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>,
    private val timer: Ref.ObjectRef<CountDownTimer>
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.element?.dismiss()
        timer.element?.cancel()
    }
}
