/*
 * Opens the private-call VIP popup at the call-limit VIP level, if one is set; the !! throws when
 * there is no call-limit value.
 */
package com.example.other.chat.detail

import app.constants.VipFeatureKeys

internal class VipPopupAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val callLimitInfo = fragment.callLimitInfo.value!!
        callLimitInfo.callLimitVipLevel?.let {
            fragment.showVipBuyPop(VipFeatureKeys.privateCall, vipLevel = it)
        }
    }
}
