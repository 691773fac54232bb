/*
 * Handles a TextView click by running the callback and then dismissing whatever PopupDialog the
 * shared Ref holds at that moment. If the Ref still holds null, only the callback runs.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Invokes the callback and dismisses the popup.
 */
internal class PopuWindowsHintCallbackPopupClick(
    private val callback: () -> Unit,
    private val popupRef: Ref.ObjectRef<PopupDialog?>
) : Lambda<Unit>(1), (TextView) -> Unit {

    override fun invoke(it: TextView) {
        callback.invoke()
        popupRef.element?.dismiss()
    }
}
