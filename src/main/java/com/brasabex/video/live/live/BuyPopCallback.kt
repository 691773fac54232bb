/*
 * Purchase callback that restarts loading after a successful buy, but only when it was built with
 * isInitLoading true; failures are ignored.
 */
package com.brasabex.video.live.live

import com.example.config.BillingRepository

class BuyPopCallback(
    private val isInitLoading: Boolean,
    private val activity: LiveActivityMatchX
) : BillingRepository.BuyCallBack {
    override fun buySuccess(i: Int) {
        if (isInitLoading) {
            // initLoading is posted to the UI thread rather than run on the thread that reports
            // the purchase result.
            activity.runOnUiThread { activity.initLoading() }
        }
    }
    override fun buyFailed(reason: String) {}
}
