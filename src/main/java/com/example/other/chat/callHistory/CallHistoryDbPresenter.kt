/*
 * Loads every stored call-history record on a background thread and hands the result to the view
 * on the UI thread. load() ignores calls while the loading flag is set; deliver() or handleEmpty()
 * clears it. refresh() resets count and then loads. A null query result goes to view.checkError()
 * instead of replaceList().
 */
package com.example.other.chat.callHistory

import com.example.config.ThreadUtils
import com.example.config.model.CallHistory
import com.example.config.model.CallHistoryDaoUtils

class CallHistoryDbPresenter(private var view: CallHistoryView) : RefreshCallback {

    private var loading = false
    /**
     * Holds the size of the last non-empty list delivered; an empty list leaves the previous
     * value.
     */
    private var count = 0
    private val tag = CallHistoryDbPresenter::class.java.simpleName

    override fun refresh() {
        count = 0
        load()
    }

    fun load() {
        if (loading) {
            return
        }
        loading = true

        ThreadUtils.execute(Runnable {
            loadAllFromDb()
        })

    }

    private fun loadAllFromDb() {
        val list = CallHistoryDaoUtils.queryDaoUtils()
        ThreadUtils.runOnUiThread(Runnable {
            deliverLoaded(list)
        })
    }

    private fun deliverLoaded(response: List<CallHistory>?) {
        if (response != null) {
            deliver(response)
        } else {
            handleEmpty()
        }
    }

    fun handleEmpty() {
        loading = false
        view.checkError()
    }

    fun deliver(list: List<CallHistory>) {
        loading = false
        view.replaceList(list)
        if (list.size > 0) {
            count = list.size
        }
    }
}
