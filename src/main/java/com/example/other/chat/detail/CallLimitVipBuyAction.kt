/*
 * Opens the private call VIP buy popup at the vipLevel from the fragment's current call limit
 * info.
 */
package com.example.other.chat.detail

import app.constants.VipFeatureKeys

class CallLimitVipBuyAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        // callLimitInfo must hold a value here, or this throws.
        val info = fragment.callLimitInfo.value!!
        info.callLimitVipLevel?.let {
            fragment.showVipBuyPop(
                VipFeatureKeys.privateCall,
                vipLevel = it
            )
        }
    }
}
