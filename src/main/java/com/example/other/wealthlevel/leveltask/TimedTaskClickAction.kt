/*
 * Click handler that reads taskList[index] when clicked and passes it to onBtnClick, but only when
 * time ms have passed since the last accepted click in lastClickTime.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.runtime.MutableState
import com.example.config.model.TaskItem

class TimedTaskClickAction(
    private val time: Long,
    private val lastClickTime: MutableState<Long>,
    private val onBtnClick: ((TaskItem) -> Unit),
    private val taskList: List<TaskItem>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - time >= lastClickTime.value) {
            // The item is read only for an accepted click, so an index out of range throws at that
            // moment, not when the action is created.
            onBtnClick.invoke(taskList[index])
            lastClickTime.value = currentTimeMillis
        }
    }
}
