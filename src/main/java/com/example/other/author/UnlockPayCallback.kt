/*
 * Handles the pay choices for the unlock_the_video purchase. The coin choice opens the fragment's
 * VIP and coins dialog. The VIP choice looks up the lowest-priced VIP SKU: when one exists, it
 * shows a buy popup centered on the private tip view, whose extra button opens the VIP dialog
 * through UnlockVipBuyDialogAction; otherwise it opens that same VIP dialog directly. Every path
 * passes url as the author id and resolves the avatar through AvatarCache.
 */
package com.example.other.author

import android.view.Gravity
import app.constants.ProductKeys
import app.constants.VipFeatureKeys
import com.example.config.BillingRepository
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.base.PayClickCallback
import com.example.other.R
import androidx.appcompat.widget.AppCompatTextView
import com.example.cache.AvatarCache

class UnlockPayCallback(
    private val fragment: AuthorFragment,
    private val url: String
) : PayClickCallback {

    /**
     * The coins path uses lifePage 1 and passes no feature key, unlike both VIP paths.
     */
    override fun onBuyCoins() {
        // Runs the interface's own onBuyCoins first, then opens the dialog with the tv13 string as
        // both title texts.
        super.onBuyCoins()
        fragment.showBuyVipAndCoins(
            lifePage = 1,
            position = 0,
            "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13)}",
            notEnoughStr = "",
            "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13)}",
            buyReason = "unlock_the_video",
            author_id = url,
            girlIconUrl = AvatarCache.getInstance()
                .checkUrl(url, fragment.authorAvator ?: "-1"),
            checkBoxStr = "",
            buyLabelStr = "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14)}",
            0,
            author_country = fragment.presenter.author?.locale ?: ""
        )
    }

    override fun onBuyVip() {
        super.onBuyVip()
        // A null SKU means no VIP product was found, which sends control to the direct dialog
        // below.
        val sku = PayUtils.findLowPriceVipSku()
        if (sku != null) {
            // Requires an attached activity; the fragment's PAGE and "-1" are passed through
            // unchanged.
            val popNewUser = ViewUtils.createBuyPopup(
                fragment.activity!!,
                sku,
                fragment.PAGE,
                "-1",
                object : BillingRepository.BuyCallBack {
                    // Purchase outcomes from this popup are not acted on here.
                    override fun buySuccess(price: Int) {}
                    override fun buyFailed(msg: String) {}
                },
                popType = ProductKeys.vip,
                moreOk = UnlockVipBuyDialogAction(fragment, url)
            )
            // If popup creation returns null, nothing is shown; the anchor lookup needs the
            // fragment view to exist.
            popNewUser?.showAtLocation(
                fragment.view!!.findViewById<AppCompatTextView>(R.id.private_tip),
                Gravity.CENTER,
                0,
                0
            )
        } else {
            // Fallback dialog with the same arguments UnlockVipBuyDialogAction uses.
            fragment.showBuyVipAndCoins(
                lifePage = 0,
                position = 0,
                "${fragment.resources.getString(R.string.author_moments_vip_btn)}",
                notEnoughStr = "",
                "${fragment.resources.getString(R.string.author_moments_vip_btn)}",
                buyReason = "unlock_the_video",
                author_id = url,
                girlIconUrl = AvatarCache.getInstance()
                    .checkUrl(url, fragment.authorAvator ?: "-1"),
                checkBoxStr = "",
                buyLabelStr = "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14)}",
                0,
                author_country = fragment.presenter.author?.locale ?: "",
                privilegeType = VipFeatureKeys.unlockProfileSecret
            )
        }
    }
}
