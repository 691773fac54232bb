/*
 * Linear-layout click handler that dismisses the shared popup, if set, and then runs the
 * completion callback even when there was no dialog.
 */
package com.example.PopuWindows

import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class LayoutClickHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>,
    private val onDone: () -> Unit
) : (LinearLayout) -> Unit {
    fun onLayoutClick(layout: LinearLayout) {
        dialog.element?.dismiss()
        onDone()
    }

    override fun invoke(layout: LinearLayout) {
        onLayoutClick(layout)
    }
}
