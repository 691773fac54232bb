package com.example.PopuWindows

import android.widget.TextView
import app.constants.ActionKeys
import popupwindow.SwitchPayPopup
import kotlin.jvm.internal.Ref

/**
 * Handler for a TextView in the pay-switch popup that passes ActionKeys.switch to the callback,
 * then dismisses the popup when the holder is set.
 */
internal class TextSelectDismiss(
    private val callback: Function1<String, Unit>,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView): Unit {
        callback(ActionKeys.switch)
        popup.element?.dismiss()
        return Unit
    }
}
