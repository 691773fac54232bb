/*
 * Serializable response pairing a CallVideo with a list of Girl, where only hasLog is mutable.
 */
package com.example.config.model

import java.io.Serializable

data class VideoNew(
    val callVideo: CallVideo,
    val count: Int,
    val itemList: List<Girl>,
    var hasLog: Boolean
): Serializable
