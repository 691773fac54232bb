/*
 * Holds one task: title, description, type, status and uri, progress as currentValue toward
 * targetValue, TaskRewardDisplay entries and productMinPrice.
 */
package com.example.config.model

import java.io.Serializable

data class TaskItem(
    var taskTitle: String?=null,
    var taskDesc: String?=null,
    var taskType: String?=null,
    var currentValue: Double?=null,
    var targetValue: Double?=null,
    var status: String?=null,
    var uri: String?=null,
    val rewardDisplay: List<TaskRewardDisplay>? = null,
    val productMinPrice: Double?=null,
):Serializable
