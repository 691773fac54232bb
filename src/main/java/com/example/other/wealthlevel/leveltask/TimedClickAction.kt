/*
 * Click handler that passes its fixed taskItem to onBtnClick only when at least time ms have
 * passed since the last accepted click stored in lastClickTime.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.runtime.MutableState
import com.example.config.model.TaskItem

class TimedClickAction(
    private val time: Long,
    private val lastClickTime: MutableState<Long>,
    private val onBtnClick: ((TaskItem) -> Unit),
    private val taskItem: TaskItem,
) : () -> Unit {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with time 500 and a last click at 1000, a click at 1500 goes through but one at
        // 1400 is dropped.
        if (currentTimeMillis - time >= lastClickTime.value) {
            onBtnClick.invoke(taskItem)
            lastClickTime.value = currentTimeMillis
        }
    }
}
