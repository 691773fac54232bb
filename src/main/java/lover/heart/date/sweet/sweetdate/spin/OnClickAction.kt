package lover.heart.date.sweet.sweetdate.spin

import android.view.View
import popup.PopupDialog as PopupBuilder

/**
 * Click handler that dismisses the popup; throws if constructed with null.
 */
class OnClickAction(private val popup: PopupBuilder?) : (View) -> Unit {
    override fun invoke(view: View) {
        popup!!.dismiss()
    }
}
