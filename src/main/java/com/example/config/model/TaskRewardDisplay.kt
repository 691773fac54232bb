/*
 * Serializable, mutable pair of a reward type string and a Long reward value, both nullable.
 */
package com.example.config.model

import java.io.Serializable

data class TaskRewardDisplay(
    var rewardType: String? = null,
    var rewardValue: Long? = null,
) : Serializable
