/*
 * Runs the callback and then dismisses the shared PopupDialog; the dismiss is skipped when the
 * reference is null.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * 弹窗确认并执行逻辑
 **/
class RunAndDismissClickListener(private val doCallBack: () -> Unit, private val pw: Ref.ObjectRef<PopupDialog?>): (TextView) -> Unit {

    override fun invoke(tv: TextView) {
        doCallBack()
        pw.element?.dismiss()
    }
}
