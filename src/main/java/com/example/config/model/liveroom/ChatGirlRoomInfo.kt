/*
 * Serializable room descriptor where only streamId is required and playSec defaults to zero.
 */
package com.example.config.model.liveroom

import java.io.Serializable

data class ChatGirlRoomInfo(
    var streamId: String,
    var playSec: Int = 0,
    var roomId: String? = null,
    var type: String? = null

) : Serializable
