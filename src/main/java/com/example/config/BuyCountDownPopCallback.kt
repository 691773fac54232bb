/*
 * Implements the billing buy callback; both success and failure invocations take no action.
 */
package com.example.config

class BuyCountDownPopCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(result: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
