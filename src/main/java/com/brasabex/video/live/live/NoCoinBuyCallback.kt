/*
 * Purchase callback that posts an empty "CHARGE_VIP" RxBus event after a successful buy of type 0;
 * failures are ignored.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class NoCoinBuyCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        if (type == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }
    override fun buyFailed(reason: String) {}
}
