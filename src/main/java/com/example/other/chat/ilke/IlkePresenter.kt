/*
 * Contract for reloading a paged list from scratch and fetching further pages.
 */
package com.example.other.chat.ilke

interface IlkePresenter {
    fun refresh()
    fun loadData()
}
