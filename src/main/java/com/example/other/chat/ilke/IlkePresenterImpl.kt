/*
 * Loads Girl items from ApiManager.getILike, limit items at a time, and pushes them into an
 * IlkeView. refresh() rewinds offset and clears refreshing, then calls loadData(). loadData()
 * returns early while a request is in flight or after an empty page; otherwise it subscribes an
 * Observer whose callbacks update both the view and the paging fields.
 */
package com.example.other.chat.ilke

import api.ApiManager
import com.example.config.model.GirlList
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class IlkePresenterImpl(var view: IlkeView) : IlkePresenter {
    private val tag = IlkePresenterImpl::class.java.simpleName

    private val limit = 10
    /**
     * Start index of the next page; it advances by limit after each non-empty page, so with limit
     * 10 it goes 0, 10, 20.
     */
    private var offset = 0
    /**
     * Set before the request and cleared in onNext or onError, so overlapping calls only hide the
     * refresh indicator.
     */
    private var loading = false
    /**
     * Set when a page comes back empty; loadData then stops until refresh() clears it.
     */
    private var refreshing = false
    private var hasMore = true
    /**
     * Resets paging and loads the first page.
     */
    override fun refresh() {
        if (loading) {
            view.hideRefresh()
            return
        }
        // With offset at 0, onNext replaces the list instead of appending to it.
        offset = 0
        refreshing = false
        loadData()
    }

    /**
     * Loads the page at the current offset.
     */
    override fun loadData() {
        if (loading) { //loading true
            view.hideRefresh()
            return
        }
        if (refreshing) {
            view.hideRefresh()
            return
        }
        if (offset > 0 && hasMore) {
            view.hideRefresh()
            view.showNoMoreData()
            return
        }
        loading = true
        ApiManager.getILike(offset, limit, object : Observer<GirlList> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                // Lets the view dispose the request together with its other subscriptions.
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(t: GirlList) {
                loading = false

                val list = t.itemList
                if (list != null){
                    if (list.size > 0) { //has data
                        // offset still points at the requested page here, because it only advances
                        // after the view is updated.
                        if (offset == 0) { //refresh
                            view.replaceList(list)
                            view.hideRefresh()
                            view.hideLoadMore()
                        } else {//load more
                            view.updateList(list)
                            view.hideLoadMore()
                        }
                        hasMore = list.size < limit
                        offset += limit
                    } else { //has no data
                        refreshing = true
                        view.hideRefresh()
                        view.hideLoadMore()
                        if (offset == 0) {
                            view.showNoData()
                        } else {
                            view.showNoMoreData()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                // offset is left unchanged, so the next loadData asks for the same page again.
                loading = false
                view.checkError()
                view.hideRefresh()
                view.hideLoadMore()
            }
        })
    }
}
