/*
 * Hides the shared SwitchPayPopup, rather than dismissing it, and then runs the callback. The
 * reference must already be set or the click throws.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/**
 * 弹窗取消并取消逻辑
 **/
class CancelTextClickListener(private val ppw: Ref.ObjectRef<SwitchPayPopup?>, private val doCallBack: () -> Unit): (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        ppw.element!!.hide()
        doCallBack()
    }
}
