package com.example.other.play

import com.example.config.base.PayClickCallback

internal class NoCoinPopupCallback(private val activity: PlayVideoNewActivity) : PayClickCallback {
    /**
     * Coins and VIP show the same popup and differ only in the third argument: 1 for coins, 0 for VIP.
     */
    override fun onBuyCoins() {
        super.onBuyCoins()
        // The girl and her authorId must be set, or !! throws.
        activity.showNoCoinPopu(
            activity.girl?.authorId!!, activity.girl?.avatarList?.get(0)?.url ?: "", 1,
            activity.girl?.locale ?: ""
        )
    }

    override fun onBuyVip() {
        super.onBuyVip()
        activity.showNoCoinPopu(
            activity.girl?.authorId!!,
            activity.girl?.avatarList?.get(0)?.url ?: "",
            0,
            activity.girl?.locale ?: ""
        )
    }
}
