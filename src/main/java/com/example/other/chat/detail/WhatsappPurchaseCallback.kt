/*
 * Runs the default handler for each buy button, then calls showBuyPop under coinsPerWhatsapp,
 * passing 1 for coins and 0 for VIP.
 */
package com.example.other.chat.detail

import com.example.config.base.PayClickCallback

internal class WhatsappPurchaseCallback(private val fragment: ChatFragment) : PayClickCallback {
    override fun onBuyCoins() {
        super.onBuyCoins()
        fragment.showBuyPop("coinsPerWhatsapp", 1, false)
    }

    override fun onBuyVip() {
        super.onBuyVip()
        fragment.showBuyPop("coinsPerWhatsapp", 0, false)
    }
}
