package com.example.other.chat.detail

import com.example.config.base.PayClickCallback

/**
 * Reopens the coinsPerWhatsapp buy popup, passing 1 after confirm and 0 after cancel.
 */
internal class ChatFragmentBuyPopCallback(private val fragment: ChatFragment) : PayClickCallback {
    override fun onPayConfirmed() {
        super.onPayConfirmed()
        fragment.showBuyPop(
            "coinsPerWhatsapp",
            1,
            false
        )
    }

    override fun onPayCancelled() {
        super.onPayCancelled()
        fragment.showBuyPop(
            "coinsPerWhatsapp",
            0,
            false
        )
    }

}
