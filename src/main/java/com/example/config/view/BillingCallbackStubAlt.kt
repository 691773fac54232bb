/*
 * A BuyListener whose three callbacks all have empty bodies, so success, failure and
 * recorded-purchase events pass through with no effect; it matches BillingCallbackStub member for
 * member.
 */
package com.example.config.view

import com.android.billingclient.api.Purchase
import com.example.config.BillingRepository
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel

class BillingCallbackStubAlt: BillingRepository.BuyListener {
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
