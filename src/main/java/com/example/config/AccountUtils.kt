package com.example.config

/** The signed-in user: messages this device sends carry its device id as fromId. */
object AccountUtils {
    val mineId: String
        get() = DeviceIdentity.deviceId
}
