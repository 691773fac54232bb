/*
 * Text click handler whose only effect is dismissing the referenced popup; nothing happens while
 * the reference is still null.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class DismissOnTextClick(
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        onClick(p1)
    }

    fun onClick(view: TextView) {
        popup.element?.dismiss()
    }
}
