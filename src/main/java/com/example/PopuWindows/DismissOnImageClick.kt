/*
 * Image click handler that sets the shared boolean to true, then dismisses the referenced popup,
 * so any holder of that flag can see this path ran.
 */
package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class DismissOnImageClick(
    private val flag: Ref.BooleanRef,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        onClick(p1)
    }

    fun onClick(view: ImageView) {
        flag.element = true
        popup.element?.dismiss()
    }
}
