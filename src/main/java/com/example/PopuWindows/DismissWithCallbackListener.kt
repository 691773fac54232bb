/*
 * Click handler for any View: it runs the callback and then dismisses the shared SwitchPayPopup if
 * the reference is set.
 */
package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

class DismissWithCallbackListener(private val doCallBack: () -> Unit, private val ppw: Ref.ObjectRef<SwitchPayPopup?>): (View) -> Unit {
    override fun invoke(v: View) {
        doCallBack()
        ppw.element?.dismiss()
    }
}
