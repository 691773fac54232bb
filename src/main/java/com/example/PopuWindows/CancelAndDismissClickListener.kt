/*
 * Handles the cancel text of a PopupDialog: it sets the shared flag to false, runs the callback,
 * then dismisses the dialog if the reference is set.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class CancelAndDismissClickListener(
    private val isConfirm: Ref.BooleanRef,
    private val doCallBack: () -> Unit,
    private val pw: Ref.ObjectRef<PopupDialog?>
) : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        isConfirm.element = false
        doCallBack()
        pw.element?.dismiss()
    }
}
