/*
 * Serializable page of video-call entries, carrying a count beside itemList.
 */
package com.example.config.model

import java.io.Serializable

data class VideoCallListModel(
    val count: Int,
    val itemList: List<VideoCallListItem>,
) : Serializable
