/*
 * Billing callback that posts an empty event tagged CHARGE_VIP on RxBus when buySuccess gets error
 * code 0; buyFailed does nothing.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

internal class ChargeVipBuyCallBack : BillingRepository.BuyCallBack {
    override fun buySuccess(errorCode: Int) {
        if (errorCode == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    override fun buyFailed(msg: String) {

    }
}
