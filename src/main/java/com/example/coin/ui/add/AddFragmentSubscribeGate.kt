/*
 * Chooses between the pay popup and the direct Google Pay coin purchase for one SKU that may be
 * null. The popup's pay choice goes to AddFragmentSubscribePayResult, and its cancel and dismiss
 * go to the no-op gate actions.
 */
package com.example.coin.ui.add

import android.content.Context
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.PayUtils
import com.example.config.model.SkuModel

internal class AddFragmentSubscribeGate(
    private val model: SkuModel?,
    private val fragment: AddFragment,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // A null model counts as not subscribed, because null != true, so it gets the popup
        // whenever an extra pay url exists.
        if (PayUtils.hasExtraPayUrl() && model?.ifSubScribe != true) {
            PopuWindowsHint.showPayPopup(
                context,
                model,
                AddFragmentSubscribePayResult(fragment),
                AddFragmentGateCancelAction,
                AddFragmentGateDismissAction
            )
        } else {
            fragment.googlePayCoin()
        }
    }
}
