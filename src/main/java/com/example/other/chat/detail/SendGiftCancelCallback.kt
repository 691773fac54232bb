/*
 * Buy callback that posts CHARGE_VIP on RxBus when a purchase with id 0 succeeds.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class SendGiftCancelCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(id: Int) {
        if (id == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    /**
     * Failed purchases are silently ignored.
     */
    override fun buyFailed(reason: String) {
        // no-op
    }
}
