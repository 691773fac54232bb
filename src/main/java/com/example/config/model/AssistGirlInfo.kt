/*
 * Immutable serializable assist values: expiry, ratio, remaining count and gift-display flag.
 */
package com.example.config.model

import java.io.Serializable

data class AssistGirlInfo(
    val assistExpireTime: Long,
    val assistRatio: Double,
    val assistLeftCount: Int,
    val assistShowInGift: Boolean
): Serializable
