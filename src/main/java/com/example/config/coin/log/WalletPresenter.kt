/*
 * Actions the wallet view triggers: reload from the start, or fetch the next page.
 */
package com.example.config.coin.log

interface WalletPresenter {
    fun refresh()
    fun loadNextPage()
}
