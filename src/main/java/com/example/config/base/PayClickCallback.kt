package com.example.config.base

/** The buttons of a "not enough" pay popup: buy coins or buy VIP. Each does nothing unless overridden. */
interface PayClickCallback {
    fun onBuyCoins() {}

    fun onBuyVip() {}
}
