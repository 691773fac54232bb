/*
 * Routes the pay-choice popup's buttons. Buying VIP shows a buy popup for the lowest-priced VIP
 * product, centered over the send view, and falls back to the no-coin popup when no such product
 * exists. Buying coins goes straight to the no-coin popup with third argument 1 instead of 0.
 */
package com.brasabex.video.live.live

import android.view.Gravity
import android.widget.ImageView
import app.constants.ProductKeys
import app.constants.VideoSourceKeys
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.base.PayClickCallback
import com.brasabex.video.live.R

class VipPopupCallback(private val liveActivity: LiveActivityMatchX) : PayClickCallback {
    override fun onBuyVip() {
        super.onBuyVip()
        val cheapVipProduct = PayUtils.findLowPriceVipSku()
        if (null != cheapVipProduct) {
            // The purchase result goes to a callback that does nothing, and ShowNoCoinPopupAction
            // is passed as an extra action.
            val vipSku = ViewUtils.createBuyPopup(liveActivity, cheapVipProduct, "view_play", "-1", BuyCountDownPopCallback(), null, ProductKeys.vip, VideoSourceKeys.videoChat, ShowNoCoinPopupAction(liveActivity))
            vipSku?.showAtLocation(liveActivity.findViewById<ImageView>(R.id.send), Gravity.CENTER, 0, 0)
        } else {
            liveActivity.showNoCoinPopu(liveActivity.currentData?.girlId
                    ?: "0", liveActivity.currentData?.avatar, 0)
        }
    }

    override fun onBuyCoins() {
        super.onBuyCoins()
        liveActivity.showNoCoinPopu(liveActivity.currentData?.girlId
                ?: "0", liveActivity.currentData?.avatar, 1)
    }
}
