/*
 * Billing purchase callback whose success and failure handlers both do nothing.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository

class VipBuyPopCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(code: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
