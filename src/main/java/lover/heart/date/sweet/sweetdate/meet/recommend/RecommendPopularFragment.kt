/*
 * A recommendation tab for the popular list that hides the charge tip whenever a purchase
 * succeeds. It answers the base-class hooks with the popular page, statistics and fragment types,
 * and takes no arguments.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import analytics.UserSession
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R

class RecommendPopularFragment : RecommendBaseFragment() {

    @Subscribe(tags = [(Tag("BUY_PRODUCT_SUCCESS"))], thread = EventThread.MAIN_THREAD)
    fun hasLockVip(hasUnlock: String) {
        // view!! throws if the event arrives while the fragment has no view.
        val tvChargeTip = view!!.findViewById<AppCompatTextView>(R.id.tv_charge_tip)
        if (tvChargeTip != null) {
            tvChargeTip.visibility = View.GONE
        }
        // The adapter is redrawn on every purchase event, even when the tip was already hidden or
        // absent.
        recommendAdapter?.notifyDataSetChanged()
    }

    override fun getPageType(): String {
        return PageType.POPULAR.PAGE
    }

    override fun getConsumptionStatisticsPageType(): String {
        return UserSession.getPopularPageType()
    }

    override fun getFragmentType(): FragmentType {
        return FragmentType.POPULAR
    }

    override fun getIntentData(bundle: Bundle?) {
    }


    companion object {
        @JvmStatic
        fun newInstance(): RecommendPopularFragment {
            val args = Bundle()
            val fragment = RecommendPopularFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
