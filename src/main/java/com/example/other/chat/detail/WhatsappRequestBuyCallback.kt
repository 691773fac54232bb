/*
 * Posts an empty CHARGE_VIP RxBus event when a purchase succeeds with which 0; other values and
 * failures are ignored.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

internal class WhatsappRequestBuyCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(which: Int) {
        when (which) {
            0 -> {
                RxBus.get().post("CHARGE_VIP", "")
            }
        }
    }

    override fun buyFailed(reason: String) {

    }

}
