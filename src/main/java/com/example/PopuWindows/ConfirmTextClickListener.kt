/*
 * Hides the shared SwitchPayPopup and then runs the confirm callback; a null reference makes the
 * click throw.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/**
 * 弹窗确认并执行逻辑
 **/
class ConfirmTextClickListener(private val ppw: Ref.ObjectRef<SwitchPayPopup?>, private val doCallBack: () -> Unit): (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        ppw.element!!.hide()
        doCallBack()
    }
}
