/*
 * Click handler that runs the completion callback first and only then dismisses the shared popup,
 * if one is set.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class DismissWithCallbackClickHandler(
    private val onDone: () -> Unit,
    private val dialog: Ref.ObjectRef<PopupDialog>
) : (TextView) -> Unit {
    fun onViewClick(view: TextView) {
        onDone()
        dialog.element?.dismiss()
    }

    override fun invoke(view: TextView) {
        onViewClick(view)
    }
}
