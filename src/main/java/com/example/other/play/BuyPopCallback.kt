/*
 * A purchase result callback. Only when built with isFinish true does a successful purchase
 * dismiss the buy popup and finish the activity; failures are ignored.
 */
package com.example.other.play

import com.example.config.ThreadUtils
import com.example.config.BillingRepository
import com.example.config.Logger

class BuyPopCallback(
    private val isFinish: Boolean,
    private val activity: PlayVideoNewActivity
) : BillingRepository.BuyCallBack {

    override fun buySuccess(type: Int) {
        if (isFinish) {
            activity.buyVipAndCoinPopup?.dismiss()
            Logger.e(PlayVideoNewActivity.tag, "isFinish")
            ThreadUtils.post { activity.finish() }
        }
    }

    override fun buyFailed(reason: String) {}
}
