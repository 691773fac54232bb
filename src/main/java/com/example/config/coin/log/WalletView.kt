/*
 * Callbacks the wallet presenter uses to update the list screen and to register request
 * subscriptions.
 */
package com.example.config.coin.log

import com.example.config.base.PresenterHolder
import com.example.config.model.CoinItem
import io.reactivex.disposables.CompositeDisposable

interface WalletView : PresenterHolder<WalletPresenter> {

    fun getmCompositeDisposable(): CompositeDisposable?

    fun hideRefresh()

    fun updateList(data: List<CoinItem>)

    fun replaceList(data: List<CoinItem>)

}
