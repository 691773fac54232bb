/*
 * The callback runs first, then the SwitchPayPopup in the reference is dismissed; a null reference
 * skips only that dismissal.
 */
package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

internal class CallbackDismissOnViewClickAlt(
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : (View) -> Unit {
    override fun invoke(p1: View) {
        callback()
        popup.element?.dismiss()
    }
}
