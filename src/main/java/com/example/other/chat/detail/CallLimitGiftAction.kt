/*
 * Click action that sends gifts worth the call limit's gift coins through the fragment.
 */
package com.example.other.chat.detail

import com.example.config.model.CallLimitInfo

class CallLimitGiftAction(
    private val info: CallLimitInfo,
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        // Null coins skip the send.
        info.callLimitGiftCoins?.let { fragment.sendGiftsWorthCoins(it) }
    }
}
