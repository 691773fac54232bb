/*
 * ImageView click action that dismisses whatever popup the shared ref holds at click time.
 */
package com.example.other.chat.detail

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class ImageViewDismissAction(
    private val popupRef: Ref.ObjectRef<PopupDialog?>
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        dismissPopup(view)
    }

    fun dismissPopup(view: ImageView) {
        // The view is unused; a null popup is skipped.
        popupRef.element?.dismiss()
    }
}
