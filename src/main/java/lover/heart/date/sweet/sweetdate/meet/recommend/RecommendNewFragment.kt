/*
 * A recommendation tab for the new list that shows or hides a charge tip when a purchase or unlock
 * event arrives on the RxBus, and passes author reports to the base class. The base-class hooks
 * get the new page and fragment types. All tip changes go through one helper, which redraws the
 * adapter only when the tip's visibility actually changes.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import analytics.UserSession
import com.example.config.CommonConfig
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R

class RecommendNewFragment : RecommendBaseFragment() {

    @Subscribe(
        tags = [
            Tag("BUY_PRODUCT_SUCCESS"),
            Tag("UPDATE_UNLOCK_NEW_CG_TAB")
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun hasLockVip(hasUnlock: String) {
        if (getFragmentType() == FragmentType.NEW) {
            // The tip is hidden if the expiry window holds or vipStatus is true. A null vipStatus
            // counts as not VIP.
            if (CommonConfig.instance.isWithinExpiry || CommonConfig.instance.vipStatus == true) {
                updateTvChargeTipVisibility(View.GONE)
            } else {
                updateTvChargeTipVisibility(View.VISIBLE)
            }
        } else {
            updateTvChargeTipVisibility(View.GONE)
        }
    }

    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(event: String?) {
        reportAuthorBase(event)
    }

    fun updateTvChargeTipVisibility(visibility: Int) {
        // view!! requires the fragment's view to exist, so an event that arrives after the view is
        // destroyed throws.
        val tvChargeTip = view!!.findViewById<AppCompatTextView>(R.id.tv_charge_tip)
        // Skipping an unchanged visibility avoids a full adapter rebind on repeated events.
        if (tvChargeTip != null && tvChargeTip.visibility != visibility) {
            tvChargeTip.visibility = visibility
            recommendAdapter?.notifyDataSetChanged()
        }
    }

    override fun getPageType(): String {
        return PageType.NEW.PAGE
    }

    override fun getConsumptionStatisticsPageType(): String {
        return UserSession.getNewPageType()
    }

    override fun getFragmentType(): FragmentType {
        return FragmentType.NEW
    }

    override fun getIntentData(bundle: Bundle?) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecommendNewFragment {
            val args = Bundle()
            val fragment = RecommendNewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
