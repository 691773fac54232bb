package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class DismissOnClick(private val popup: Ref.ObjectRef<PopupDialog?>) : Function1<View, Unit> {
    /**
     * The clicked view is unused. When no popup is set, only Unit is returned.
     */
    override fun invoke(it: View): Unit {
        popup.element?.dismiss()
        return Unit
    }
}
