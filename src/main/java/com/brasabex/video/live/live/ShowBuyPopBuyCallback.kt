/*
 * Purchase callback that reloads the live screen on the UI thread after a successful buy, only if
 * built with isInitLoading true; failures are ignored.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository

class ShowBuyPopBuyCallback(private val isInitLoading: Boolean, private val liveActivity: LiveActivityMatchX) : BillingRepository.BuyCallBack {
    override fun buySuccess(ordersBeanId: Int) {
        if (isInitLoading) {
            liveActivity.runOnUiThread { liveActivity.initLoading() }
        }
    }

    override fun buyFailed(reason: String) = Unit
}
