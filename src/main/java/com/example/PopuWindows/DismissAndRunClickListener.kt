/*
 * Hides the shared SwitchPayPopup first and then runs the callback; the hide is skipped when the
 * reference is null.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/**
 * 弹窗隐藏并执行逻辑
 **/
class DismissAndRunClickListener(private val ppw: Ref.ObjectRef<SwitchPayPopup?>, private val doCallBack: () -> Unit): (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        ppw.element?.hide()
        doCallBack()
    }
}
