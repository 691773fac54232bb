/*
 * Pages through the coin log for a WalletView, one request at a time. refresh resets the offset
 * and the end flag and then calls loadNextPage. Each response replaces or extends the view's list,
 * then advances the offset or marks the end.
 */
package com.example.config.coin.log

import api.ApiManager
import com.example.config.model.CoinLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class WalletPresenterImpl(val view: WalletView) :
    WalletPresenter {

    var reachedEnd = false
    var loading = false
    /**
     * Item offset sent to the API rather than a page number: it grows by the count received, so 15
     * items move it from 0 to 15.
     */
    var page = 0

    override fun refresh() {
        page = 0
        reachedEnd = false
        loadNextPage()
    }

    override fun loadNextPage() {
        if (reachedEnd) {
            view.hideRefresh()
            return
        }
        // Overlapping calls are dropped. A refresh during an in-flight load resets page; its request
        // is sent once that load returns.
        if (loading) {
            return
        }
        loading = true
        val requestOffset = page

        ApiManager.coinLog(page, 15, object : Observer<CoinLog> {
            override fun onSubscribe(d: Disposable) {
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(carouselPic: CoinLog) {
                loading = false
                // For example, a load at 15 is in flight when refresh sets page to 0; on return 15
                // != 0, so this result is dropped and offset 0 is fetched.
                if (requestOffset != page) {
                    loadNextPage()
                    return
                }

                val itemList = carouselPic.itemList

                itemList?.run {
                    val size = size
                    if (page == 0) {
                        view.replaceList(itemList)
                    } else {
                        if (isNotEmpty()) {
                            view.updateList(itemList)
                        }
                    }
                    if (size > 0) {
                        page += size
                    } else {
                        reachedEnd = true
                    }
                }
                view.hideRefresh()

            }

            override fun onError(e: Throwable) {
                loading = false
                view.hideRefresh()
            }

            override fun onComplete() {

            }

        })
    }

}
