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

/**
 * Routes the unlock prompt's coins and VIP buttons to purchase flows; url serves as the coins
 * cover and the avatar lookup key.
 */
class UnlockPayCallback(
    private val fragment: AuthorFragment,
    private val url: String
) : PayClickCallback {

    /**
     * The coins path uses fragmentKey 1 and passes no feature key, unlike both VIP paths.
     */
    override fun coinsClick() {
        super.coinsClick()
        fragment.showBuyVipAndCoins(
            fragmentKey = 1,
            commonActionSate = 0,
            "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13)}",
            vipModuleSource = "",
            "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13)}",
            momentsSource = "unlock_the_video",
            coinsModuleCover = "$url",
            vipItemCover = AvatarCache.getInstance()
                .checkUrl(url, fragment.authorAvator ?: "-1"),
            coinsModuleImageInfo = "",
            coinsModuleButtonText = "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14)}",
            0,
            fromPush = fragment.presenter.author?.locale ?: ""
        )
    }

    override fun vipClick() {
        super.vipClick()
        // When a lowest-priced VIP SKU exists, a popup offers it; with none found, the full dialog
        // opens instead.
        val sku = PayUtils.findLowPriceVipSku()
        if (sku != null) {
            val popNewUser = ViewUtils.createBuyPopup(
                fragment.activity!!,
                sku,
                fragment.PAGE,
                "-1",
                object : BillingRepository.BuyCallBack {
                    override fun buySuccess(price: Int) {}
                    override fun buyFailed(msg: String) {}
                },
                sourceSceneType = ProductKeys.vip,
                buyClickedAction = UnlockVipBuyDialogAction(fragment, url)
            )
            // createBuyPopup may return null, and then nothing is shown. The popup is centered
            // over the private_tip view.
            popNewUser?.showAtLocation(
                fragment.view!!.findViewById<AppCompatTextView>(R.id.private_tip),
                Gravity.CENTER,
                0,
                0
            )
        } else {
            fragment.showBuyVipAndCoins(
                fragmentKey = 0,
                commonActionSate = 0,
                "${fragment.resources.getString(R.string.author_moments_vip_btn)}",
                vipModuleSource = "",
                "${fragment.resources.getString(R.string.author_moments_vip_btn)}",
                momentsSource = "unlock_the_video",
                coinsModuleCover = "$url",
                vipItemCover = AvatarCache.getInstance()
                    .checkUrl(url, fragment.authorAvator ?: "-1"),
                coinsModuleImageInfo = "",
                coinsModuleButtonText = "${fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14)}",
                0,
                fromPush = fragment.presenter.author?.locale ?: "",
                featureKey = VipFeatureKeys.unlockProfileSecret
            )
        }
    }
}
