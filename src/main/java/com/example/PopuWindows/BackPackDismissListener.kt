/*
 * Closes the shared SwitchPayPopup when a BackPackDialog reports that it was dismissed, and does
 * nothing while the reference holds null.
 */
package com.example.PopuWindows

import com.example.config.dialog.BackPackDialog
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

internal class BackPackDismissListener(
    private val ppw: Ref.ObjectRef<SwitchPayPopup?>
) : BackPackDialog.DismissListener {
    override fun onDismiss() {
        ppw.element?.dismiss()
    }
}
