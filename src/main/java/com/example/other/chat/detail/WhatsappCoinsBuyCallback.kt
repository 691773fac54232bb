package com.example.other.chat.detail

import com.example.config.base.PayClickCallback

/**
 * Confirm and cancel both reopen the coinsPerWhatsapp buy popup, passing 1 or 0.
 */
class WhatsappCoinsBuyCallback(private val fragment: ChatFragment) : PayClickCallback {
    override fun onConfirm() {
        super.onConfirm()
        fragment.showBuyPop("coinsPerWhatsapp", 1, false)
    }

    override fun onCancel() {
        super.onCancel()
        fragment.showBuyPop("coinsPerWhatsapp", 0, false)
    }
}
