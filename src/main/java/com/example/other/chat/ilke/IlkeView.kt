/*
 * Callbacks the presenter drives: replacing or appending the list, hiding the refresh and
 * load-more indicators, empty states, and the CompositeDisposable that holds its requests.
 */
package com.example.other.chat.ilke

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl
import io.reactivex.disposables.CompositeDisposable

interface IlkeView : PresenterHolder<IlkePresenter> {
    fun replaceList(list: List<Girl>)
    fun updateList(list: List<Girl>)
    fun checkError()
    fun hideRefresh()
    fun hideLoadMore()
    fun showNoData()
    fun showNoMoreData()
    fun getmCompositeDisposable(): CompositeDisposable
}
