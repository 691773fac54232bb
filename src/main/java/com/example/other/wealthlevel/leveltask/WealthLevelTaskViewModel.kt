/*
 * Keeps the wealth-level task list as Compose state and drives it from Rx API calls that run on
 * the IO scheduler and deliver on the main thread. initLoad replaces the list's items with the
 * server's, initClaim sends a claim request and, on success, queues the claimed item for a dialog,
 * and unDate empties the tasks of one period. Every subscription goes into one CompositeDisposable
 * that onCleared disposes.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.ApiManager

import com.example.config.model.TaskItem
import com.example.config.model.WealthLevelTaskList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WealthLevelTaskViewModel : ViewModel() {
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new value equals the
     * old one, so a copy carrying the same item objects still counts as a change.
     */
    var taskList by mutableStateOf(WealthLevelTaskList(), neverEqualPolicy())

    private val disposables = CompositeDisposable()

    /**
     * UNLIMITED capacity means send never suspends; receiveAsFlow hands each item to only one
     * collector.
     */
    val newChannel = Channel<TaskItem>(Channel.UNLIMITED)
    val showDialogFlow = newChannel.receiveAsFlow()

    fun initClaim(taskItem: TaskItem) {
        // A null or empty taskType returns before any request is made; a null targetValue is sent
        // as 0.0.
        if(taskItem.taskType.isNullOrEmpty()) return
        ApiManager.getApi().getLevelTask(taskItem.taskType!!, taskItem.targetValue?:0.0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The item is queued only on success, and errors go to the empty handler, so a
                // failed claim shows no dialog.
                viewModelScope.launch { newChannel.send(taskItem) }
            },{

            }).also { disposables.add(it) }
    }

    fun initLoad(requestError: Boolean) {
        ApiManager.getApi().userLevelTask(requestError)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only itemList is replaced; every other field of the current taskList is kept.
                taskList = taskList.copy(itemList = it.itemList)
            },{

            }).also { disposables.add(it) }
    }

    override fun onCleared() {
        // Disposing stops pending requests, so no callback touches the state after the ViewModel
        // is cleared.
        disposables.dispose()
        super.onCleared()
    }

    fun unDate(taskType: String) {
        val items = taskList.itemList.toMutableList()
        // This clears taskList on the items of that period only. The item objects are changed
        // in place, and only the list is new.
        items.forEach { if (it.periodType == taskType) it.taskList = mutableListOf() }
        taskList = taskList.copy(itemList = items)
    }
}
