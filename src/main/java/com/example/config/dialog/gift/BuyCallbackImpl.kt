/*
 * Implements the billing buy callback; its success and failure handlers both do nothing.
 */
package com.example.config.dialog.gift

import com.example.config.BillingRepository

class BuyCallbackImpl : BillingRepository.BuyCallBack {
    override fun buySuccess(giftId: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
