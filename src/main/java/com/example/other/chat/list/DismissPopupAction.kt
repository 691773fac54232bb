/*
 * Reads the shared Ref when invoked, so it dismisses whatever PopupDialog the Ref holds at that
 * moment, or nothing if it holds null.
 */
package com.example.other.chat.list

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class DismissPopupAction(private val popup: Ref.ObjectRef<PopupDialog?>) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        popup.element?.dismiss()
    }
}
