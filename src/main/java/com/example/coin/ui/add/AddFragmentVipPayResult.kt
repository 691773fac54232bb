/*
 * Routes a pay choice for one SKU to one of four outcomes: Google Pay VIP, Google Pay coins, or
 * the extra pay page tagged add_buy_vip or add_buy_coin.
 */
package com.example.coin.ui.add

import app.constants.PaymentKeys
import app.constants.ProductKeys
import com.example.config.PayUtils
import com.example.config.model.SkuModel

internal class AddFragmentVipPayResult(
    private val model: SkuModel,
    private val fragment: AddFragment
) : (String) -> Unit {
    /**
     * payType picks Google Pay or the extra pay page, and model.type picks VIP or coins.
     */
    override fun invoke(payType: String) {
        if (payType == PaymentKeys.googlePay) {
            // Any model type other than ProductKeys.vip is treated as a coin purchase.
            if (model.type == ProductKeys.vip) {
                fragment.googlePayVip()
            } else {
                fragment.googlePayCoin()
            }
        } else {
            if (model.type == ProductKeys.vip) {
                // The page opens for fragment.currentClickSkuModel, not for the constructor model
                // whose type chose this branch; with no current SKU, nothing opens. For example, a
                // non-Google pay type with a VIP model and a set current SKU opens that SKU with
                // "add_buy_vip".
                fragment.currentClickSkuModel?.let { skuModel ->
                    PayUtils.openExtraPayPage(skuModel, source_channel = "add_buy_vip")
                }
            } else {
                fragment.currentClickSkuModel?.let { skuModel ->
                    PayUtils.openExtraPayPage(skuModel, source_channel = "add_buy_coin")
                }
            }
        }
    }
}
