/*
 * A billing purchase callback whose success and failure handlers take no action.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository

class BuyCoinsCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(coins: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
