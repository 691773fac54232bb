/*
 * Handles a TextView click by first setting the shared BooleanRef to true, so the callback and
 * later readers already see it set. It then runs the callback and dismisses the stored PopupDialog
 * if one is present.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/** Sets the flag, invokes the callback and dismisses the popup. */
internal class PopuWindowsHintDismissClick(
    private val flag: Ref.BooleanRef,
    private val callback: () -> Unit,
    private val dialogRef: Ref.ObjectRef<PopupDialog?>
) : Lambda<Unit>(1), (TextView) -> Unit {

    override fun invoke(it: TextView) {
        flag.element = true
        callback.invoke()
        dialogRef.element?.dismiss()
    }
}
