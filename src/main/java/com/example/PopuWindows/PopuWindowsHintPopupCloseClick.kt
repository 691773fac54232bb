/*
 * Handles a TextView click by only dismissing the PopupDialog read from the shared Ref at click
 * time. When the Ref holds null, the click has no effect.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/** Dismisses the popup without a callback. */
internal class PopuWindowsHintPopupCloseClick(
    private val popupRef: Ref.ObjectRef<PopupDialog?>
) : Lambda<Unit>(1), (TextView) -> Unit {

    override fun invoke(it: TextView) {
        popupRef.element?.dismiss()
    }
}
