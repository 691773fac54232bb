/*
 * Handles a TextView click by running the callback first and then dismissing the PopupDialog read
 * from the shared Ref at click time. If the Ref is empty, only the callback runs.
 */
package com.example.PopuWindows

import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/** Invokes the callback and dismisses the popup. */
internal class PopuWindowsHintCallbackDismissClick(
    private val callback: () -> Unit,
    private val popupRef: Ref.ObjectRef<PopupDialog?>
) : Lambda<Unit>(1), (TextView) -> Unit {

    override fun invoke(it: TextView) {
        callback.invoke()
        popupRef.element?.dismiss()
    }
}
