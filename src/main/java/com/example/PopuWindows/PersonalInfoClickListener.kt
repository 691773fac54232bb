/*
 * Hides the shared SwitchPayPopup and posts a TO_PERSONAL_INFO event with an empty payload on
 * RxBus, for its subscribers to handle.
 */
package com.example.PopuWindows

import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/**
 * 跳转到个人信息
 **/
class PersonalInfoClickListener(private val ppw: Ref.ObjectRef<SwitchPayPopup?>): (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        ppw.element?.hide()
        RxBus.get().post("TO_PERSONAL_INFO", "")
    }
}
