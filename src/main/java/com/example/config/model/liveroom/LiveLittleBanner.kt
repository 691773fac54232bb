/*
 * Immutable, serializable value holding a banner type, a show flag and an index.
 */
package com.example.config.model.liveroom

import java.io.Serializable

data class LiveLittleBanner(
    val type: String,
    val show: Boolean,
    val index: Int,
) : Serializable
