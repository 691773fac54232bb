/*
 * Bundles an effectDay number and its description text with two nullable TaskItemList lists,
 * newcomer tasks and prediction tasks.
 */
package com.example.config.model

import java.io.Serializable

data class TaskListBean(
    var effectDay: Int?=null,
    var effectDayTaskDesc: String?=null,
    var predictionDayTaskDesc: String?=null,
    var newcomerTaskList: List<TaskItemList>?=null,
    var predictionList: List<TaskItemList>?=null,
): Serializable {

}
