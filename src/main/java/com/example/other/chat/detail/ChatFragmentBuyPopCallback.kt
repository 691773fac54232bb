package com.example.other.chat.detail

import com.example.config.base.PayClickCallback

/**
 * Reopens the coinsPerWhatsapp buy popup, passing 1 for coins and 0 for VIP.
 */
internal class ChatFragmentBuyPopCallback(private val fragment: ChatFragment) : PayClickCallback {
    override fun onBuyCoins() {
        super.onBuyCoins()
        fragment.showBuyPop(
            "coinsPerWhatsapp",
            1,
            false
        )
    }

    override fun onBuyVip() {
        super.onBuyVip()
        fragment.showBuyPop(
            "coinsPerWhatsapp",
            0,
            false
        )
    }

}
