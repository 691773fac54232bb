/*
 * Text click handler that sets the shared flag to true, runs the callback, then dismisses the
 * popup, so the callback already sees the flag set.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class SetFlagCallbackTextClick(
    private val flag: Ref.BooleanRef,
    private val callback: () -> Unit,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        onClick(p1)
    }

    fun onClick(view: TextView) {
        flag.element = true
        callback()
        popup.element?.dismiss()
    }
}
