/*
 * Decides whether the guest state should be refreshed, using a five-minute window since the last
 * check and then the stored guest id.
 */
package com.example.config

import app.constants.PrefKeys

object GuestChecker {
    fun shouldRefreshGuest(): Boolean = run {
        val preferenceStore = PreferenceStore.getInstance()
        val lastTime = preferenceStore.getLong(PrefKeys.ConfigKeyHolder.lastCheckTimeKey())
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime < (5 * 60 * 1000) ) {
            true
        } else {
            // Past the window, this returns false when lastTime is 0, when deviceId2 is blank, or
            // when deviceId2 equals Guest_ followed by the first six id characters in upper case,
            // for example Guest_ABCDEF.
            !(CommonConfig.instance.lastTime == 0L ||
                    CommonConfig.instance.deviceId2.isBlank() || CommonConfig.instance.deviceId2 == "Guest_${DeviceIdentity.deviceId.substring(0, 6).uppercase()}")
        }
    }
}
