/*
 * Invokes the callback, then dismisses the SwitchPayPopup in the shared reference; a null
 * reference skips only the dismissal.
 */
package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

internal class DismissOnViewClick(
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : (View) -> Unit {
    override fun invoke(p1: View) {
        callback()
        popup.element?.dismiss()
    }
}
