package com.example.other.author

import com.example.cache.AvatarCache
import com.example.other.R
import app.constants.VipFeatureKeys

/**
 * Opens the buy VIP and coins dialog with fragmentKey 0 and the profile-secret feature key. A null
 * author avatar is passed to checkUrl as "-1".
 */
class VipBuyDialogAction(
    private val fragment: AuthorFragment,
    private val url: String
) : () -> Unit {

    override fun invoke() {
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
