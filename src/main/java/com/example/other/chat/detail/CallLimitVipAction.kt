/*
 * Click action that opens the private call VIP buy popup at the level the call limit info asks
 * for.
 */
package com.example.other.chat.detail

import app.constants.VipFeatureKeys
import com.example.config.model.CallLimitInfo

class CallLimitVipAction(
    private val info: CallLimitInfo,
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        // No popup when vipLevel is null.
        info.callLimitVipLevel?.let {
            fragment.showVipBuyPop(VipFeatureKeys.privateCall, vipLevel = it)
        }
    }
}
