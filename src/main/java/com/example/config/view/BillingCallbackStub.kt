package com.example.config.view

import com.android.billingclient.api.Purchase
import com.example.config.BillingRepository
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel

/**
 * BuyListener that ignores every purchase event. It fits where a listener is
 * required but no reaction is wanted.
 */
class BillingCallbackStub: BillingRepository.BuyListener {
    override fun onPurchaseSuccess(
        purchase: Purchase,
        sku: SkuModel,
        orderNum: Int
    ) {
    }

    override fun onPurchaseFailed(msg: String, code: Int) {
    }

    override fun onPurchaseRecorded(
        sku: SkuModel,
        isSuccess: Boolean,
        data: PurchaseDataModel
    ) {
    }
}
