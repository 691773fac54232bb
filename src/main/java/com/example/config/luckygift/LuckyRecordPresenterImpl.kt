/*
 * Pages order history from the API in blocks of 10, using a running offset. Calls are made on the
 * io scheduler and results come back on the main thread, where they are handed to the view. The
 * isLoading flag drops overlapping calls, and isEnd stops further requests after an empty page.
 */
package com.example.config.luckygift

import api.ApiManager
import com.example.config.model.LuckyGiftHistoryList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LuckyRecordPresenterImpl(
    view: LuckyRecordView
) : LuckyRecordPresenter {

    /**
     * The offset grows by each page's size. For pages of 10, 10 and 4 items, the requests start at
     * 0, 10 and 20, and the next one would start at 24.
     */
    private var offset = 0
    private var isEnd = false
    private var isLoading = false
    private var view: LuckyRecordView

    init {
        this.view = view
    }

    override fun loadMore() {
        // After an empty page, further calls only close the load-more indicator.
        if (isEnd) {
            view.hideLoadData()
            return
        }

        // A call made while a request is in flight is ignored. Its indicator is closed when that
        // request finishes.
        if (isLoading) {
            return
        }

        isLoading = true

        ApiManager.getApi()
            .getOrderHistory(
                offset,
                10
            )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({
                onOrderHistoryLoaded(it)
            }, {
                onOrderHistoryError(it)
            })

    }

    private fun onOrderHistoryLoaded(history: LuckyGiftHistoryList?) {
        isLoading = false
        // A null history or a null itemList leaves offset and isEnd unchanged, so the next call
        // asks for the same offset again.
        history?.let { historyList ->
            historyList.itemList?.let { list ->
                view.updateList(list)
                if (list.isNotEmpty()) {
                    offset += list.size
                } else {
                    isEnd = true
                }
            }
        }
        view.hideLoadData()
    }

    /**
     * Clearing isLoading with the offset unchanged lets the next scroll retry the same page.
     */
    private fun onOrderHistoryError(e: Throwable?) {
        isLoading = false
        view.hideLoadData()
    }

}
