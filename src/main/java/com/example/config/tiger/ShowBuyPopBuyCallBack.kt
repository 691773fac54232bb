/*
 * Billing purchase callback that ignores both the success type and the failure reason.
 */
package com.example.config.tiger

import com.example.config.BillingRepository

class ShowBuyPopBuyCallBack internal constructor() : BillingRepository.BuyCallBack {

    override fun buySuccess(type: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
