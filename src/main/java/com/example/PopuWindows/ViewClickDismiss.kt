package com.example.PopuWindows

import android.view.View
import popupwindow.SwitchPayPopup
import kotlin.Function0 as a_2
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import kotlin.Unit as p_2

internal class ViewClickDismiss(
    private val action: a_2<p_2>,
    private val popup: Ref.ObjectRef<SwitchPayPopup?>
) : l_2<View, p_2> {
    override fun invoke(it: View): p_2 {
        // The action runs first. dismiss() is skipped when no popup is set.
        action()
        popup.element?.dismiss()
        return p_2
    }
}
