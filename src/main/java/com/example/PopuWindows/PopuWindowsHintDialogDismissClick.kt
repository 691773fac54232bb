/*
 * Handles a click on any View by running the callback and then calling dismiss on the
 * SwitchPayPopup in the shared Ref. If the Ref is empty, only the callback runs.
 */
package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/** Invokes the callback and dismisses the dialog. */
internal class PopuWindowsHintDialogDismissClick(
    private val callback: () -> Unit,
    private val dialogRef: Ref.ObjectRef<SwitchPayPopup?>
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke()
        dialogRef.element?.dismiss()
    }
}
