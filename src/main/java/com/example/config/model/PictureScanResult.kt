/*
 * Holds a countdown (default 5) and reminder text, plus mutable porn and tips fields that start
 * null.
 */
package com.example.config.model

data class PictureScanResult(
    val countdown: Int = 5,
    val remindText: String,
    var porn: Boolean? = null,
    var tips: String? = null
)
