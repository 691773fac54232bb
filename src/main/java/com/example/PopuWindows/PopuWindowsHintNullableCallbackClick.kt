/*
 * Handles a TextView click by running the callback only when one was given, then closing the
 * SwitchPayPopup in the shared Ref. A null callback and an empty Ref each just skip their step.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/** Invokes the nullable callback and closes the dialog. */
internal class PopuWindowsHintNullableCallbackClick(
    private val callback: (() -> Unit)?,
    private val dialogRef: Ref.ObjectRef<SwitchPayPopup?>
) : Lambda<Unit>(1), (TextView) -> Unit {

    override fun invoke(it: TextView) {
        callback?.invoke()
        dialogRef.element?.close()
    }
}
