/*
 * A plain class rather than a data class, so equality is by identity, and only availableCardList
 * can be reassigned or null.
 */
package com.example.config.model

import java.io.Serializable

class VideoListModel(
    val count: Int,
    val itemList: List<Video>,
    val girlInfo: Girl,
    var availableCardList: ArrayList<AllCardList>?,
    val similarGirls: ArrayList<Girl>,
    val similarGirlsCount: Int
):Serializable
