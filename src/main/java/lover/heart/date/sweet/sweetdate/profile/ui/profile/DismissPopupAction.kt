/*
 * Dismisses whatever popup the shared Ref holds at click time, so the popup can be assigned after
 * this action is created. An empty ref does nothing.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.widget.TextView
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class DismissPopupAction(
    private val popupRef: Ref.ObjectRef<PopupDialog>
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        popupRef.element?.dismiss()
    }
}
