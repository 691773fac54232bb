/*
 * Billing callback whose failure and success handlers are both empty, so a purchase started with
 * it gets no follow-up here.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import com.example.config.BillingRepository

class BuyCountDownPopCallback : BillingRepository.BuyCallBack {
    override fun buyFailed(reason: String) {}
    override fun buySuccess(source: Int) {}
}
