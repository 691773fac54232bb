package com.example.PopuWindows

import android.widget.TextView
import kotlin.Function0 as a_2
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog
import kotlin.Unit as p_2

internal class ActionThenDismiss(
    private val action: a_2<p_2>,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : l_2<TextView, p_2> {
    override fun invoke(it: TextView): p_2 {
        // The action runs first. c() is called afterwards only if a popup is set.
        action()
        popup.element?.dismiss()
        return p_2
    }
}
