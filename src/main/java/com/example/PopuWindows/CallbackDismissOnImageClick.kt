/*
 * Image click handler that runs the callback, then dismisses the popup in the shared reference,
 * which may be filled after this handler is built.
 */
package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class CallbackDismissOnImageClick(
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        onClick(p1)
    }

    fun onClick(view: ImageView) {
        callback()
        popup.element?.dismiss()
    }
}
