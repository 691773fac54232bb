/*
 * Text click handler that only dismisses the popup in the shared reference, doing nothing if it
 * has not been assigned yet.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class DismissOnTextClickAlt(
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        onClick(p1)
    }

    fun onClick(view: TextView) {
        popup.element?.dismiss()
    }
}
