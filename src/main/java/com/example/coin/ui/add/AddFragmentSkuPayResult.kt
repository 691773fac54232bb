/*
 * Pay-type callback for a coin SKU: the googlePay type starts the fragment's coin purchase, and
 * every other type opens the extra pay page for currentClickSkuModel, tagged "add_buy_coin", if
 * that SKU is set.
 */
package com.example.coin.ui.add

import app.constants.PaymentKeys
import com.example.config.PayUtils

internal class AddFragmentSkuPayResult(private val fragment: AddFragment) : (String) -> Unit {
    override fun invoke(payType: String) {
        if (payType == PaymentKeys.googlePay) {
            fragment.googlePayCoin()
        } else {
            fragment.currentClickSkuModel?.let { skuModel ->
                PayUtils.openExtraPayPage(skuModel, source_channel = "add_buy_coin")
            }
        }
    }
}
