/*
 * Loads the like-me list through ApiManager.getLikeMe and passes the result to LkmeView. isLoading
 * stops overlapping requests, and isEnd stops requests after an empty page. On success, entries
 * not yet in CallNotifyManager's like-me list are added to it and a notice is shown for the first
 * of them. The full list then replaces the view's content, and unread counts are posted on RxBus.
 */
package com.example.other.chat.lkme

import api.ApiManager
import com.example.config.Logger
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.other.CallNotifyManager
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LkmePresenterImpl(private var view: LkmeView) : LkmePresenter {
    private var pageOffset = 0
    private val tag = LkmePresenterImpl::class.java.simpleName
    /**
     * isEnd becomes true after a page comes back empty; reset clears it.
     */
    private var isEnd = false
    private var isLoading = false
    override fun reset() {
        pageOffset = 0
        isEnd = false
        loadData()
    }

    override fun onLoadError() {
        Logger.e("TAG","TAG--->aaaaaaaaaaaaaaa")
        isLoading = false
        view.checkError()
        view.hideRefresh()
    }

    /**
     * A null itemList skips the list handling, but the refresh indicator is still hidden.
     */
    override fun onSuccess(t: GirlList) {
        isLoading = false
        val list: List<Girl>? = t.itemList
        list?.let {
            val nlist = ArrayList<Girl>(it)
            try {
                // removeAll keeps only entries not equal to ones already in the like-me list, so a
                // notice goes out only for new arrivals.
                nlist.removeAll(CallNotifyManager.getLikeMeList())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (nlist.isNotEmpty()) {
                CallNotifyManager.getLikeMeList().addAll(nlist)
                val first = nlist[0]
                first?.let {
                    CallNotifyManager.showLikeMeNotice(first)
                }
            }

            // The view gets the full list, not only the new entries.
            view.replaceList(it)

            if (it.size > 0) {
                // The offset grows by 10 for each non-empty page.
                pageOffset += 10
            } else {
                isEnd = true
            }
            // The unread count posted is the size of the full received list.
            RxBus.get().post("UPDATE_LKME_UNREAD", it.size.toString() + "")
            RxBus.get().post("UPDATE_UNREAD_MSG_COUNT", "s")
        }
        view.hideRefresh()


    }

    fun loadData() {
        if (isEnd) {
            view.hideRefresh()
            return
        }
        if (isLoading) {
            return
        }
        view.showRefresh()
        // The flag is set before the request so repeated calls are ignored until onSuccess or
        // onLoadError clears it.
        isLoading = true
        ApiManager.getLikeMe(object : Observer<GirlList> {
            override fun onError(e: Throwable) {
                onLoadError()
            }

            override fun onComplete() {}
            override fun onNext(t: GirlList) {
                onSuccess(t)
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

}
