package com.example.PopuWindows

import android.view.View
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Click handler for any View that only dismisses the popup in the shared holder, doing nothing if
 * it is unset.
 */
internal class CloseOnClick(private val popup: Ref.ObjectRef<PopupDialog?>) : Function1<View, Unit> {
    override fun invoke(v: View): Unit {
        popup.element?.dismiss()
        return Unit
    }
}
