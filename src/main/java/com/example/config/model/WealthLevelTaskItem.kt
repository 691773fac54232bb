/*
 * Serializable task group for one period type, with countdown, tasks and read-only tips.
 */
package com.example.config.model

import java.io.Serializable

data class WealthLevelTaskItem(
    var periodType: String? = null,
    var countDown: Long? = null,
    var taskList: List<TaskItem>? = null,
    val tips: String? = null
) : Serializable
