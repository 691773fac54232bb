package com.example.PopuWindows

import android.widget.TextView
import app.constants.ActionKeys
import popupwindow.SwitchPayPopup
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import kotlin.Unit as p_2

internal class TextClickDismiss(
    private val callback: l_2<String, p_2>,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : l_2<TextView, p_2> {
    override fun invoke(it: TextView): p_2 {
        // The callback gets the remove key before dismiss, and it runs even when no popup is set.
        callback(ActionKeys.remove)
        popup.element?.dismiss()
        return p_2
    }
}
