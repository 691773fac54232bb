/*
 * Holds a room status reply: nullable code, message and RoomStatusData, all mutable.
 */
package com.example.config.model

import java.io.Serializable

/**
 * Java serialization fails at runtime unless any non-null data value is also Serializable.
 */
data class RoomStatus(
    var code: Int?,
    var msg: String?,
    var data: RoomStatusData?
) : Serializable
