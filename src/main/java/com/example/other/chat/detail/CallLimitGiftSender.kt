/*
 * Sends gifts worth the fragment's current call limit gift coins.
 */
package com.example.other.chat.detail

class CallLimitGiftSender(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        // Throws if callLimitInfo is unset.
        val info = fragment.callLimitInfo.value!!
        info.callLimitGiftCoins?.let { fragment.sendGiftsWorthCoins(it) }
    }
}
