/*
 * Posts a CHARGE_VIP event on RxBus only when buySuccess reports 0; other codes and failures do
 * nothing.
 */
package com.example.other.play

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class NoCoinPopuBuyCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(i: Int) {
        if (i == 0) {
            RxBus.get().post("CHARGE_VIP", "")
            return
        }
    }

    override fun buyFailed(reason: String) {
    }
}
