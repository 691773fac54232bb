/*
 * Purchase callback that ignores both outcomes, dropping success codes and failure reasons.
 */
package com.example.config.luckygift

import com.example.config.BillingRepository

class ShowBuyPopCallback : BillingRepository.BuyCallBack {

    override fun buySuccess(ret: Int) {

    }

    override fun buyFailed(reason: String) {
    }
}
