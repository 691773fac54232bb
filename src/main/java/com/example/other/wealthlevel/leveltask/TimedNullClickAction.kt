/*
 * Click handler that calls onBtnClick with null, but only when at least time ms have passed since
 * the last accepted click in lastClickTime.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.runtime.MutableState
import com.example.config.model.TaskItem

class TimedNullClickAction(
    private val time: Long,
    private val lastClickTime: MutableState<Long>,
    private val onBtnClick: ((TaskItem?) -> Unit),
) : () -> Unit {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - time >= lastClickTime.value) {
            onBtnClick.invoke(null)
            // Only accepted clicks update the stamp. If several actions share one lastClickTime, a
            // click on any of them holds off the others.
            lastClickTime.value = currentTimeMillis
        }
    }
}
