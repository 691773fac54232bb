/*
 * Billing callback: a successful purchase of type 0 posts "CHARGE_VIP" on RxBus with an empty
 * payload. Failures do nothing.
 */
package com.example.other.play

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

internal class PlayVideoNewActivityInitViewBuyCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        if (type == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    override fun buyFailed(reason: String) {}
}
