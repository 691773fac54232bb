/*
 * Second purchase callback of the same shape; neither the success flag nor the failure reason
 * triggers any action.
 */
package lover.heart.date.sweet.sweetdate.home

import com.example.config.BillingRepository

class HomeFragmentBuyCallback2: BillingRepository.BuyCallBack {
    override fun buySuccess(flag: Int) {

    }

    override fun buyFailed(reason: String) {

    }
}
