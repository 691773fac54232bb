/*
 * Receives ChatProducts items from an Rx stream. For each item it writes 0 under the coin key and
 * stores a deadline under the pay channel key: now plus girlsRequestTime seconds, in milliseconds.
 * It then hands the item to CommonConfig. Errors and completion are ignored.
 */
package com.example.config.view

import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.model.ChatProducts
import app.constants.PrefKeys
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ChatProductsObserver : Observer<ChatProducts> {
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    override fun onNext(t: ChatProducts) {
        PreferenceStore.instance.putInt2(PrefKeys.PrefKeyHolder.getCoinKey(), 0)
        PreferenceStore.instance.putLong2(PrefKeys.payChannelKey(), System.currentTimeMillis() + CommonConfig.instance.girlsRequestTime * 1000)
        CommonConfig.instance.updateChatProducts(t)
    }

    override fun onSubscribe(d: Disposable) {

    }

}
