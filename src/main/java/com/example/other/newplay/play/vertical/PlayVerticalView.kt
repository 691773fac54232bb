/*
 * Callbacks the presenter drives: replaceList receives the first page, updateList later pages,
 * checkError failed loads.
 */
package com.example.other.newplay.play.vertical

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl
import io.reactivex.disposables.CompositeDisposable

interface PlayVerticalView : PresenterHolder<PlayVerticalPresenter> {
    fun getmCompositeDisposable(): CompositeDisposable?
    fun updateList(list: List<Girl>)
    fun replaceList(list: List<Girl>)
    fun checkError()
}
