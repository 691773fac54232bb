/*
 * Starts a call-history load from a given item offset; the fragment passes 0 or its current row
 * count.
 */
package com.example.other.chat.callHistory

interface CallHistoryPresenter {
    fun loadPage(start: Int)
}
