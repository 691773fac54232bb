package com.example.other.author

import com.example.cache.AvatarCache
import com.example.other.R
import app.constants.VipFeatureKeys

/**
 * Opens the buy VIP and coins dialog with lifePage 0 and the profile-secret feature key. A null
 * author avatar is passed to checkUrl as "-1".
 */
class VipBuyDialogAction(
    private val fragment: AuthorFragment,
    private val url: String
) : () -> Unit {

    override fun invoke() {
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
