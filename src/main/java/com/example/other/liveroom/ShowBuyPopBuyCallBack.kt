/*
 * Purchase callback that ignores both the success and the failure outcome.
 */
package com.example.other.liveroom

import com.example.config.BillingRepository

class ShowBuyPopBuyCallBack : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {}

    override fun buyFailed(reason: String) {}
}
