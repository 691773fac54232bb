/*
 * View for database call history: gets the whole stored list, or an empty-state check, from its
 * RefreshCallback presenter.
 */
package com.example.other.chat.callHistory

import com.example.config.base.PresenterHolder
import com.example.config.model.CallHistory

interface CallHistoryView : PresenterHolder<RefreshCallback> {

    fun checkError()

    fun replaceList(data: List<CallHistory>)
}
