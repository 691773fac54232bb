package com.example.PopuWindows

import android.view.View
import popupwindow.SwitchPayPopup
import kotlin.jvm.internal.Ref

/**
 * Click handler for any View that runs the given action, then dismisses the pay-switch popup from
 * the shared holder when it is set.
 */
internal class ViewClickDismiss(
    private val action: Function0<Unit>,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : Function1<View, Unit> {
    override fun invoke(it: View): Unit {
        action()
        popup.element?.dismiss()
        return Unit
    }
}
