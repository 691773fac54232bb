/*
 * Click handler for a TextView that runs the supplied action first, then dismisses the popup held
 * in the shared reference, if one is set.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class ActionDismiss(
    private val action: Function0<Unit>,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView): Unit {
        action()
        popup.element?.dismiss()
        return Unit
    }
}
