/*
 * Opens the fragment's buy popup for the coinsPerChat item.
 */
package com.example.other.chat.detail

class ChatCoinsBuyAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.showBuyPop("coinsPerChat", 0, false)
    }
}
