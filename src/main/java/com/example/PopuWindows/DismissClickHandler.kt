/*
 * Text-view click handler whose only effect is dismissing the popup in the shared reference; a
 * null reference makes the click do nothing.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class DismissClickHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>
) : (TextView) -> Unit {
    fun onViewClick(view: TextView) {
        dialog.element?.dismiss()
    }

    override fun invoke(view: TextView) {
        onViewClick(view)
    }
}
