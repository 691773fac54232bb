package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Click handler for an ImageView that only dismisses the popup in the shared holder, doing nothing
 * when it is unset.
 */
internal class DismissImageClick(private val popup: Ref.ObjectRef<PopupDialog?>) : Function1<ImageView, Unit> {
    override fun invoke(it: ImageView): Unit {
        popup.element?.dismiss()
        return Unit
    }
}
