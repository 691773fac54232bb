/*
 * Text click handler that runs the callback, then dismisses the referenced popup; while the
 * reference is still null, only the dismissal is skipped.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class CallbackDismissOnTextClick(
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        onClick(p1)
    }

    fun onClick(view: TextView) {
        callback()
        popup.element?.dismiss()
    }
}
