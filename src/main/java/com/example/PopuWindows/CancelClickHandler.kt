/*
 * Click handler that dismisses the popup held in the shared reference, if one is set, and then
 * always runs the completion callback.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class CancelClickHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>,
    private val onDone: () -> Unit
) : (TextView) -> Unit {
    fun onViewClick(view: TextView) {
        dialog.element?.dismiss()
        onDone()
    }

    override fun invoke(view: TextView) {
        onViewClick(view)
    }
}
