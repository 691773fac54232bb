/*
 * Implements the billing purchase callback with empty handlers for both a successful and a failed
 * purchase.
 */
package com.example.other.pkcall

import com.example.config.BillingRepository

class  VipBuyPopCallback() : BillingRepository.BuyCallBack {
    override fun buySuccess(used: Int) {
        // do nothing
    }

    override fun buyFailed(reason: String) {
        // do nothing
    }
}
