/*
 * Buys the product whose id equals the model's guideData.recProductId. It scans the list and makes
 * each match the fragment's current SKU, then either shows the pay popup, wired to the Rec result,
 * cancel and dismiss callbacks, or goes straight to the Google Pay coin purchase.
 */
package com.example.coin.ui.add

import android.content.Context
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.PayUtils
import com.example.config.model.SkuModel

internal class AddFragmentRecProductPurchase(
    private val list: ArrayList<SkuModel>,
    private val model: SkuModel,
    private val fragment: AddFragment,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The loop does not stop at the first match, so with duplicate ids each one is handled in
        // turn and the last stays current; with no match, nothing happens.
        for (gpProductModel in list) {
            if (gpProductModel.id == model.guideData.recProductId) {
                fragment.currentClickSkuModel = gpProductModel
                // The popup is offered only when an extra pay url exists and the product is not a
                // subscription; with ifSubScribe true, the else branch calls googlePayCoin.
                if (PayUtils.hasExtraPayUrl() && !gpProductModel.ifSubScribe) {
                    PopuWindowsHint.showPayPopup(
                        context,
                        gpProductModel,
                        AddFragmentRecPayResult(fragment),
                        AddFragmentRecCancelAction,
                        AddFragmentRecDismissAction
                    )
                } else {
                    fragment.googlePayCoin()
                }
            }
        }
    }
}
