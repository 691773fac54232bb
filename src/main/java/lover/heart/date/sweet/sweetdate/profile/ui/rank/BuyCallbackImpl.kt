/*
 * On a purchase result with code 0, posts "CHARGE_VIP" on RxBus; other codes and failures do
 * nothing.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class BuyCallbackImpl() : BillingRepository.BuyCallBack {
    override fun buySuccess(code: Int) {
        if (code == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    override fun buyFailed(detail: String) {}
}
