/*
 * Serializable level snapshot: level and value fields are read-only, while progress and the
 * unclaimed-reward flag stay mutable.
 */
package com.example.config.model

import java.io.Serializable

data class WealthLevelInfo(
    val levelStr: String? = null,
    val level: Int? = null,
    val value: Int? = null,
    val maxValue: Int? = null,
    var progress: Double? = null,
    var hasUnclaimedRewards: Boolean? = null //是否有未领取奖励
) : Serializable
