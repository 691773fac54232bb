/*
 * Serializable holder of an optional expiry time, status-change flag and description lines.
 */
package com.example.config.model

import java.io.Serializable

data class InvisibleBean(
    var expireTime: Long ?= null,
    var allowChangeStatus: Boolean = false,
    var desc: MutableList<String>?= null
): Serializable
