/*
 * Carries a room's free-gift data as a nullable string-to-number map and a nullable list.
 */
package com.example.config.model

data class RoomStatusUserInfo(
    var freeGiftMap: Map<String, Int>? = null,
    var freeGiftList: ArrayList<FreeGiftListBean>? = null,
)
