/*
 * Handles the close icon of a PopupDialog: it sets the shared flag to true, unlike the cancel text
 * handler, and dismisses the dialog if set.
 */
package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class CloseImageClickListener(
    private val isConfirm: Ref.BooleanRef,
    private val pw: Ref.ObjectRef<PopupDialog?>
) : (ImageView) -> Unit {
    override fun invoke(v: ImageView) {
        isConfirm.element = true
        pw.element?.dismiss()
    }
}
