/*
 * Pairs a count with a list of live-room messages; unlike the other models here, it is not
 * Serializable.
 */
package com.example.config.model

import com.example.config.model.liveroom.LiveMessage

data class GiftHistoryModel(
    val count: Int,
    val itemList: List<LiveMessage>,
)
