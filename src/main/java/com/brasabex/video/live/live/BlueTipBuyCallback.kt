/*
 * Billing purchase callback that, after a successful buy, reloads the live screen through
 * initLoading on the UI thread; failures are ignored.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository

class BlueTipBuyCallback(private val liveActivity: LiveActivityMatchX) : BillingRepository.BuyCallBack {
    override fun buySuccess(ordersBeanId: Int) {
        liveActivity.runOnUiThread { liveActivity.initLoading() }
    }

    override fun buyFailed(reason: String) = Unit
}
