/*
 * Handles a TextView click by running the callback and then calling close, not dismiss, on the
 * SwitchPayPopup read from the shared Ref. If the Ref is empty, only the callback runs.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/** Invokes the callback and closes the dialog. */
internal class PopuWindowsHintCallbackResultClick(
    private val callback: () -> Unit,
    private val dialogRef: Ref.ObjectRef<SwitchPayPopup?>
) : Lambda<Unit>(1), (TextView) -> Unit {

    override fun invoke(it: TextView) {
        callback.invoke()
        dialogRef.element?.close()
    }
}
