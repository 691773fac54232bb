/*
 * Click action that dismisses the dialog it was built with. A null dialog makes the click a no-op.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.app.Dialog
import android.widget.TextView

internal class DismissDialogAction(
    private val dialog: Dialog?
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        dialog?.dismiss()
    }
}
