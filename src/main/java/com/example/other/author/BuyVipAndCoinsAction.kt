/*
 * No-argument action that opens the fragment's combined VIP-and-coins dialog for unlocking the
 * author's profile, filled from string resources and the presenter's current author.
 */
package com.example.other.author

import app.constants.VipFeatureKeys
import com.example.cache.AvatarCache
import com.example.other.R

internal class BuyVipAndCoinsAction(private val fragment: AuthorFragment) : () -> Unit {
    override fun invoke() {
        // When author data is missing, the author id and avatar url fall back to "-1" and the
        // locale to an empty string; the first avatar's url goes through AvatarCache.checkUrl.
        fragment.showBuyVipAndCoins(0,0,fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13),"",fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13),
            "unlock_the_video", fragment.presenter.getAuthor()?.authorId?:"-1"
            , AvatarCache.getInstance().checkUrl(fragment.presenter.getAuthor()?.authorId?:"-1",fragment.presenter.getAuthor()?.avatarList?.get(0)?.url?:"-1")
            ,"",
            fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14),0,author_country = fragment.presenter.getAuthor()?.locale?:"",
            privilegeType = VipFeatureKeys.getUnlockProfileSecret()
        )
    }
}
