/*
 * View side of the like-me screen, fed lists and refresh/error state by LkmePresenterImpl.
 */
package com.example.other.chat.lkme

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl

interface LkmeView : PresenterHolder<LkmePresenter> {
    fun replaceList(items: List<Girl>)
    fun showRefresh()
    fun hideRefresh()
    fun checkError()
}
