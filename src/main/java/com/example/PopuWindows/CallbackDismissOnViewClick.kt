/*
 * View click handler that invokes the callback, then dismisses the SwitchPayPopup if the shared
 * reference has been filled.
 */
package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

internal class CallbackDismissOnViewClick(
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : (View) -> Unit {
    override fun invoke(p1: View) {
        callback()
        popup.element?.dismiss()
    }
}
