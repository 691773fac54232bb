/*
 * Purchase callback for the billing repository whose success and failure handlers both do nothing.
 */
package lover.heart.date.sweet.sweetdate.home

import com.example.config.BillingRepository

class HomeFragmentBuyCallback1: BillingRepository.BuyCallBack {
    override fun buySuccess(flag: Int) {

    }

    override fun buyFailed(reason: String) {

    }
}
