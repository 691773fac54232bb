/*
 * Purchase callback whose failure and success handlers both do nothing.
 */
package com.example.match.hunt

import com.example.config.BillingRepository

class HistoryBuyCallback : BillingRepository.BuyCallBack {
	override fun buyFailed(reason: String) {
	}

	override fun buySuccess(amount: Int) {
	}
}
