package com.example.other.chat.detail

import com.example.config.base.PayClickCallback

/**
 * Coins and VIP both reopen the coinsPerWhatsapp buy popup, passing 1 or 0.
 */
class WhatsappCoinsBuyCallback(private val fragment: ChatFragment) : PayClickCallback {
    override fun onBuyCoins() {
        super.onBuyCoins()
        fragment.showBuyPop("coinsPerWhatsapp", 1, false)
    }

    override fun onBuyVip() {
        super.onBuyVip()
        fragment.showBuyPop("coinsPerWhatsapp", 0, false)
    }
}
