package com.example.other.author

import com.example.config.BillingRepository

/**
 * Purchase callback that ignores both a successful buy and a failure.
 */
class UnlockBuyCountDownCallback : BillingRepository.BuyCallBack {

    override fun buySuccess(price: Int) {}

    override fun buyFailed(msg: String) {}
}
