/*
 * Handles the pay choices in the loading screen.
 */
package com.brasabex.video.live.live

import android.view.Gravity
import android.widget.ImageView
import com.example.config.ViewUtils
import com.example.config.base.PayClickCallback
import com.example.config.PayUtils
import com.brasabex.video.live.R
import app.constants.ProductKeys
import app.constants.VideoSourceKeys

/**
 * onBuyVip looks up the lowest-priced VIP SKU and, if there is one, shows a buy popup centred over
 * the send view. If there is none, it opens the no-coin popup with mode 0, and onBuyCoins opens it
 * with mode 1.
 */
class LoadingVipCallback(private val activity: LiveActivityMatchX) : PayClickCallback {
    override fun onBuyVip() {
        super.onBuyVip()
        val vipGood = PayUtils.findLowPriceVipSku()
        if (vipGood != null) {
            ViewUtils.createBuyPopup(activity, vipGood, "view_play", "-1", BuyCountDownCallback(), null, ProductKeys.vip, VideoSourceKeys.matchX, NoCoinPopupAction(activity))?.showAtLocation(
                activity.findViewById<ImageView>(R.id.send), Gravity.CENTER, 0, 0
            )
        } else {
            // A missing current call sends girl id "0" and a null avatar.
            activity.showNoCoinPopu(activity.currentData?.girlId ?: "0", activity.currentData?.avatar, 0)
        }
    }

    override fun onBuyCoins() {
        super.onBuyCoins()
        activity.showNoCoinPopu(activity.currentData?.girlId ?: "0", activity.currentData?.avatar, 1)
    }
}
