/*
 * One task entry with name, title, type and state, reward type and value kept as strings, and
 * integer progress toward taskTargetValue.
 */
package com.example.config.model

import java.io.Serializable

data class TaskItemList(
    var taskName: String? = null,
    var rewardType: String? = null,
    var rewardValue: String? = null,
    var state: String? = null,
    var taskType: String? = null,
    var taskTargetValue: Int? = null,
    var taskProgressValue: Int? = null,
    var taskTitle: String? = null
) : Serializable{}
