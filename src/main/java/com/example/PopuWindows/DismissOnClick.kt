package com.example.PopuWindows

import android.view.View
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog
import kotlin.Unit as p_2

internal class DismissOnClick(private val popup: Ref.ObjectRef<PopupDialog?>) : l_2<View, p_2> {
    /**
     * The clicked view is unused. When no popup is set, only p_2 is returned.
     */
    override fun invoke(it: View): p_2 {
        popup.element?.dismiss()
        return p_2
    }
}
