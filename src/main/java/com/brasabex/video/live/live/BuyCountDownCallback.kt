/*
 * Purchase callback that ignores both the success and the failure result.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository

class BuyCountDownCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {}
    override fun buyFailed(reason: String) {}
}
