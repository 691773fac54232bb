package com.example.PopuWindows

import com.android.billingclient.api.Purchase
import com.example.config.BillingRepository
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import kotlin.jvm.internal.Ref

/**
 * Purchase callback whose only effect is to set the shared boolean when a purchase is recorded;
 * the click handler later reads that flag, and the success and failure callbacks do nothing.
 */
class BillingListener(private val purchased: Ref.BooleanRef) : BillingRepository.BuyListener {

    override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, continueType: Int) {
        // no-op
    }

    override fun onPurchaseRecorded(sku: SkuModel, _isuccess: Boolean, model: PurchaseDataModel) {
        // Set whatever the success flag passed in says.
        purchased.element = true
    }

    override fun onPurchaseFailed(reason: String, code: Int) {
    }
}
