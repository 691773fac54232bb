/*
 * Purchase callback whose success and failure handlers both do nothing.
 */
package com.example.other.liveroom

import com.example.config.BillingRepository

class ShowVipBuyPopBuyCallBack : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {}

    override fun buyFailed(reason: String) {}
}
