/*
 * Callbacks a paged presenter uses to replace or extend the list, ask for an empty-state check and
 * end the refresh indicator.
 */
package com.example.other.chat.callHistory

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl

interface CallHistoryMatchView : PresenterHolder<CallHistoryPresenter> {

    fun checkError()

    fun replaceList(data: List<Girl>)
    fun updateList(data: List<Girl>)
    fun finishLoad()
}
