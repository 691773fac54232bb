/*
 * Image click handler that dismisses the popup in the shared reference and does nothing while that
 * reference is still null.
 */
package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

class ImageDismissClickHandler(
    private val dialog: Ref.ObjectRef<PopupDialog>
) : (ImageView) -> Unit {
    fun onImageClick(imageView: ImageView) {
        dialog.element?.dismiss()
    }

    override fun invoke(imageView: ImageView) {
        onImageClick(imageView)
    }
}
