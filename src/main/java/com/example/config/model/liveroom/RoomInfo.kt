/*
 * Serializable room record that requires room id, stream id and URL, while liveId defaults to 0
 * and roomType to LiveRoomKeys.liveRoom.
 */
package com.example.config.model.liveroom

import app.constants.LiveRoomKeys
import java.io.Serializable

data class RoomInfo(
    var roomId: String,
    var streamId: String,
    var streamUrl: String,
    var liveId: Int = 0,
    var roomType: String? = LiveRoomKeys.liveRoom,
) : Serializable
