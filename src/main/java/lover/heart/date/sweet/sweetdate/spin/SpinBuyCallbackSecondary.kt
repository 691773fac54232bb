/*
 * A second open billing callback whose buySuccess and buyFailed do nothing unless a subclass
 * overrides them.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.BillingRepository

open class SpinBuyCallbackSecondary : BillingRepository.BuyCallBack {
  override fun buySuccess(price: Int) {
  }

  override fun buyFailed(reason: String) {
  }
}
