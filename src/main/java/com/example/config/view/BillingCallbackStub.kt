package com.example.config.view

import com.android.billingclient.api.Purchase
import com.example.config.BillingRepository
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel

/**
 * PurchaseListener that ignores every purchase and service event. It fits where a listener is
 * required but no reaction is wanted.
 */
class BillingCallbackStub: BillingRepository.PurchaseListener {
    override fun onPurchaseSuccess(
        purchase: Purchase,
        purchaseDataModel: PurchaseDataModel?
    ) {
    }

    override fun onPurchaseActive(purchaseDataModel: PurchaseDataModel?) {
    }

    override fun onPurchaseServerFail(
        purchaseDataModel: PurchaseDataModel?,
        response: Any
    ) {
    }

    override fun onSyncError(
        responseCode: Int,
        message: String
    ) {
    }

    override fun onServiceSuccess(skuModel: SkuModel) {
    }

    override fun onServiceFail(
        responseCode: Int,
        message: String
    ) {
    }
}
