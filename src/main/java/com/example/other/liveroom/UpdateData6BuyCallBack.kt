/*
 * Billing purchase callback whose failure and success handlers both do nothing.
 */
package com.example.other.liveroom

import com.example.config.BillingRepository

class UpdateData6BuyCallBack : BillingRepository.BuyCallBack {
    override fun buyFailed(reason: String) = Unit

    override fun buySuccess(orderId: Int) = Unit

}
