package com.example.other.author

import android.view.Gravity
import androidx.fragment.app.Fragment
import app.constants.VideoTypeKeys
import com.example.config.PayUtils
import com.example.config.ViewUtils

/**
 * The VIP gate of a feature, from a fragment: `ValidatorX.a(fragment).buyLevel(feature, label)`.
 * A user holding the VIP privilege passes; anyone else is offered VIP for it.
 */
class ValidatorX private constructor(private val fragment: Fragment) {

    fun buyLevel(feature: String, label: VipLabelInfo) {
        if (PayUtils.hasVipPrivilege(feature)) return
        val activity = fragment.activity ?: return
        ViewUtils.createBuyVipPopup(
            VideoTypeKeys.other, activity, label.analytics?.pageUrl ?: "", null, UnlockBuyCountDownCallback(),
            privilegeType = feature
        )?.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    companion object {
        @JvmStatic
        fun a(fragment: Fragment) = ValidatorX(fragment)
    }
}

/** What a VIP offer is labelled with: the page it is reported under. */
class VipLabelInfo {
    var analytics: Analytics? = null
}

class Analytics {
    var pageUrl: String? = null
}
