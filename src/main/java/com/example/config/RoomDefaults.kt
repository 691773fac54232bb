package com.example.config

/** Room ids used when CommonConfig has no stream title: the room is then logged in as "" (see LOGIN_ROOM). */
object RoomDefaults {
    const val defaultRoomId = ""
}
