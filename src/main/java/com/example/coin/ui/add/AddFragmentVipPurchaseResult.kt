/*
 * Pay-type callback for VIP purchases: Google Pay calls googlePayVip, and any other type opens the
 * extra pay page for the current SKU, tagged "add_buy_vip", or does nothing when no SKU is set.
 */
package com.example.coin.ui.add

import app.constants.PaymentKeys
import com.example.config.PayUtils

internal class AddFragmentVipPurchaseResult(private val fragment: AddFragment) : (String) -> Unit {
    override fun invoke(payType: String) {
        if (payType == PaymentKeys.googlePay) {
            fragment.googlePayVip()
        } else {
            fragment.currentClickSkuModel?.let { skuModel ->
                PayUtils.openExtraPayPage(skuModel, source_channel = "add_buy_vip")
            }
        }
    }
}
