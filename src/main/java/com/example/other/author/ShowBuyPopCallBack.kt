/*
 * Purchase callback whose success and failure handlers do nothing, so a purchase result triggers
 * no follow-up here.
 */
package com.example.other.author

import com.example.config.BillingRepository

class ShowBuyPopCallBack: BillingRepository.BuyCallBack {
    override fun buySuccess(price: Int) {

    }

    override fun buyFailed(reason: String) {

    }
}
