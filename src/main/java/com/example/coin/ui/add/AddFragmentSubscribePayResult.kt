/*
 * Popup result for the subscribe gate: Google Pay buys coins, and other types open the extra pay
 * page, tagged "add_buy_coin", for the fragment's currentClickSkuModel rather than the gate's
 * model.
 */
package com.example.coin.ui.add

import app.constants.PaymentKeys
import com.example.config.PayUtils

internal class AddFragmentSubscribePayResult(private val fragment: AddFragment) : (String) -> Unit {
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
