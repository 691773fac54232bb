package com.example.PopuWindows

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Click handler for an ImageView that runs the supplied action first, then dismisses the popup
 * held in the shared reference, if one is set.
 */
internal class ImageClickAction(
    private val action: Function0<Unit>,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : Function1<ImageView, Unit> {
    override fun invoke(it: ImageView): Unit {
        action()
        popup.element?.dismiss()
        return Unit
    }
}
