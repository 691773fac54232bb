/*
 * Click handler that dismisses the given popup; a null popup throws.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.view.View
import popup.PopupDialog

class OnClickAction(private val popup: PopupDialog?) : (View) -> Unit {
    override fun invoke(view: View) {
        popup!!.dismiss()
    }
}
