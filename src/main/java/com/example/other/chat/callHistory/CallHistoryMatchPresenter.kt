/*
 * Requests call-history pages of Girl items from the API on the io scheduler and handles the
 * result on the main thread. loadPage() ignores calls while a request is in flight, and
 * handleEmpty() or deliver() clears that flag. Offset 0 replaces the shown list and any other
 * offset appends to it. Failures and empty pages both stop the refresh indicator and then ask the
 * view to check whether to show its empty state.
 */
package com.example.other.chat.callHistory

import api.ApiManager
import com.example.config.model.Girl
import com.example.config.model.GirlList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CallHistoryMatchPresenter(private var view: CallHistoryMatchView) :
    CallHistoryPresenter {
    private var loading = false
    private val tag = CallHistoryMatchPresenter::class.java.simpleName
    /**
     * Each request asks for up to 30 items, so a caller passing the current item count gets the
     * next page, e.g. start 30 fetches items 30 to 59.
     */
    private val pageSize = 30

    override fun loadPage(start: Int) {
        if (loading) {
            return
        }
        loading = true

        ApiManager.getApi().getCallHistory(start, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onLoaded(start, it)
            }, { onLoadFailed(it) })
    }

    private fun onLoaded(start: Int, response: GirlList?) {
        view.finishLoad()
        // A null list, or an empty one on a later page, also ends here, and the view keeps its
        // rows if it already has some.
        if (response == null || response.itemList == null || response.itemList!!.isEmpty()) {
            handleEmpty()
            return
        }
        if (start == 0) {
            deliver(response.itemList!!, true)
        } else {
            deliver(response.itemList!!, false)
        }
    }

    private fun onLoadFailed(e: Throwable) {
        view.finishLoad()
        handleEmpty()
    }

    fun handleEmpty() {
        loading = false
        view.checkError()
    }

    fun deliver(list: List<Girl>, isReplace: Boolean) {
        loading = false
        if (isReplace) {
            view.replaceList(list)
        } else {
            view.updateList(list)
        }
    }

}
