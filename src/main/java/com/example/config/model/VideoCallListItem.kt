/*
 * Immutable serializable record of one video-call entry, pairing playback fields with a Girl and
 * an Int delay.
 */
package com.example.config.model

import java.io.Serializable

data class VideoCallListItem(
    val cover: String,
    val delayTime: Int,
    val duration: Int,
    val girlInfo: Girl,
    val height: Int,
    val playUrl: String,
    val videoId: Int,
    val width: Int
) : Serializable
