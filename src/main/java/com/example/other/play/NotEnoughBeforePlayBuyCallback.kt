/*
 * Purchase callback whose success and failure handlers both do nothing.
 */
package com.example.other.play

import com.example.config.BillingRepository

class NotEnoughBeforePlayBuyCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(i: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
