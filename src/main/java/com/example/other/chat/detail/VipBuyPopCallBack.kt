/*
 * Billing callback whose success and failure handlers both do nothing.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository

internal class VipBuyPopCallBack : BillingRepository.BuyCallBack {
    override fun buySuccess(errorCode: Int) {
    }

    override fun buyFailed(msg: String) {

    }
}
