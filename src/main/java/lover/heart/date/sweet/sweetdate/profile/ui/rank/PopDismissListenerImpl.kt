/*
 * When the purchase popup is dismissed, clears the fragment's popup reference and calls its
 * resetWindow.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import com.example.config.ViewUtils

class PopDismissListenerImpl(val mFragment: CloseRankPageFragment) :
    ViewUtils.PopDismissListener {
    override fun onDismiss() {
        mFragment.buyEasyVipPopup = null
        mFragment.resetWindow()
    }
}
