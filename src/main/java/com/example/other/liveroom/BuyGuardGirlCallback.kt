/*
 * Billing callback for a guard purchase. On success it marks the current live entry as guarding
 * and hides the follow button; a failure changes nothing.
 */
package com.example.other.liveroom

import android.view.View
import android.widget.ImageView
import app.constants.GuardKeys
import com.example.config.BillingRepository
import com.example.other.R

// 购买守护成功后更新守护状态并隐藏关注按钮
internal class BuyGuardGirlCallback(private val activity: LiveRoomActivity) : BillingRepository.BuyCallBack {
    override fun buySuccess(value: Int) {
        activity.enterLive?.guardStatus = GuardKeys.instance.guarding
        activity.findViewById<ImageView>(R.id.follow)?.setVisibility(View.GONE)
    }

    override fun buyFailed(reason: String) {
    }
}
