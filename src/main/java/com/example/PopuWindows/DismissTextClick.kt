package com.example.PopuWindows

import android.widget.TextView
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog
import kotlin.Unit as p_2

internal class DismissTextClick(private val popup: Ref.ObjectRef<PopupDialog?>) : l_2<TextView, p_2> {
    /**
     * The clicked text view is unused. When no popup is set, nothing else happens.
     */
    override fun invoke(it: TextView): p_2 {
        popup.element?.dismiss()
        return p_2
    }
}
