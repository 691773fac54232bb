/*
 * Action that opens the dialog's VIP purchase flow to unlock the profile secret video, passing the
 * profile's locale, or an empty string when dataInfo or its locale is null.
 */
package com.example.other.dialog

import app.constants.VipFeatureKeys
import com.example.other.R

internal class UnlockVipAction(private val dialog: LiveRoomProfileBottomSheetDialog) : () -> Unit {
    override fun invoke() {
        val locale = dialog.dataInfo?.locale.orEmpty()
        dialog.showBuyVip(
            "unlock_the_video",
            locale,
            VipFeatureKeys.unlockProfileSecret,
            "",
            dialog.resources.getString(R.string.Buy_Vip_And_Coins_tv59)
        )
    }
}
