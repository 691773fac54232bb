/*
 * Dismisses the shared PopupDialog when the text is tapped, and does nothing while the reference
 * is still null.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class CloseTextClickListener(private val pw: Ref.ObjectRef<PopupDialog?>) : (TextView) -> Unit {

    override fun invoke(tv: TextView) {
        pw.element?.dismiss()
    }

}
