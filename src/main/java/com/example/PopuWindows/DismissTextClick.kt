package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Click handler for a TextView that only dismisses the popup in the shared holder, doing nothing
 * when it is unset.
 */
internal class DismissTextClick(private val popup: Ref.ObjectRef<PopupDialog?>) : Function1<TextView, Unit> {
    override fun invoke(it: TextView): Unit {
        popup.element?.dismiss()
        return Unit
    }
}
