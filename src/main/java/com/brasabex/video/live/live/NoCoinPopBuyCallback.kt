/*
 * Purchase callback that posts an empty event under the CHARGE_VIP tag on RxBus, only when the
 * success code is 0.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class NoCoinPopBuyCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(code: Int) {
        if (code == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    override fun buyFailed(reason: String) {
    }
}
