package com.example.config.model

import java.io.Serializable

/** One task of a live girl: its texts, progress (current of target, and a 0..1 fraction) and kind. */
data class GirlTaskListBean(
    var title: String? = null,
    var desc: String? = null,
    var currentValue: Int? = null,
    var targetValue: Int? = null,
    var taskType: String? = null,
    var process: Double? = null,
) : Serializable
