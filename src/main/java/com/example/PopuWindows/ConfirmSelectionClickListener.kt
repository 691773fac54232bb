/*
 * Passes the currently selected button title to onSelect and then dismisses the shared
 * SwitchPayPopup.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

class ConfirmSelectionClickListener(
    private val onSelect: (String) -> Unit, private val selectBtnTitle: Ref.ObjectRef<String>,
    private val ppw: Ref.ObjectRef<SwitchPayPopup?>
): (TextView) -> Unit {

    override fun invoke(v: TextView) {
        onSelect(selectBtnTitle.element)
        // Clears the dismiss listener before the dismiss call; the reference must be non-null
        // here.
        ppw.element!!.setOnDismissListener(null)
        ppw.element?.dismiss()
    }

}
