/*
 * Sends gifts worth the call-limit coin amount, if one is set; the !! throws when no call-limit
 * value exists.
 */
package com.example.other.chat.detail

internal class CoinsGiftAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val callLimitInfo = fragment.callLimitInfo.value!!
        callLimitInfo.callLimitGiftCoins?.let {
            fragment.sendGiftsWorthCoins(it)
        }
    }
}
