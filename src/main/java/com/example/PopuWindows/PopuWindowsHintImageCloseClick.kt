/*
 * Handles a click on an ImageView by dismissing whichever PopupDialog the shared Ref holds at
 * click time. No callback runs, and an empty Ref makes the click do nothing.
 */
package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/** Dismisses the popup from the close image. */
internal class PopuWindowsHintImageCloseClick(
    private val popupRef: Ref.ObjectRef<PopupDialog?>
) : Lambda<Unit>(1), (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        popupRef.element?.dismiss()
    }
}
