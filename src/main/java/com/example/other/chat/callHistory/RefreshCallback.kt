/*
 * Single-method callback that restarts loading from the beginning; CallHistoryDbPresenter
 * implements it.
 */
package com.example.other.chat.callHistory

interface RefreshCallback {
    fun refresh()
}
