/*
 * Serializable bundle of a recommended item, an input channel and a Girl record, where only girl
 * is mutable and it defaults to null.
 */
package com.example.config.model.liveroom

import com.example.config.model.Girl
import java.io.Serializable

data class OpenLiveRoomBean(
    val liveRecommendItem: LiveRecommendItem?, // 直播间信息
    val inputChanncel: String?,// 渠道
    var girl: Girl? = null, // 主播信息
): Serializable
