/*
 * After a successful purchase of type 0, posts the CHARGE_VIP event on RxBus; other types and
 * failures are ignored.
 */
package com.example.other.liveroom

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class ShowNoCoinPopuBuyCallBack : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        if (type == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    override fun buyFailed(reason: String) {
    }
}
