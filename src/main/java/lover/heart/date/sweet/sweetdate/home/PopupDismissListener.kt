/*
 * Image-view callback that dismisses whichever popup the shared reference cell holds when invoked;
 * the view is ignored.
 */
package lover.heart.date.sweet.sweetdate.home

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

private class PopupDismissListener(private val popupRef: Ref.ObjectRef<PopupDialog?>): (ImageView) -> Unit {
     fun dismissPopup(icon: ImageView) {
        // Does nothing if the cell holds null.
        popupRef.element?.dismiss()
    }

    override fun invoke(p1: ImageView) {
        dismissPopup(p1)
    }
}
