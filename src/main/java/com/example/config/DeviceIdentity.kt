/*
 * Holds the process-wide device id, loaded once when the object is first used. If preferences hold
 * no id, it derives one through DeviceIdProvider and saves it under two keys. getDeviceId,
 * getUdid, currentUserId and deviceId all return this same value. updateDeviceId replaces it and
 * persists it.
 */
package com.example.config

import android.text.TextUtils
import app.constants.PrefKeys
import java.util.UUID

object DeviceIdentity {
    var deviceId:String
        @JvmName("deviceIdValue") get
        private set
    /** The device id: the user's udid. */
    fun getDeviceId(): String = deviceId
    fun getUdid(): String = deviceId
    /** The signed-in user's id as messages carry it: the device id. */
    fun currentUserId(): String = deviceId
    @get:JvmName("instanceValue")
    val instance: DeviceIdentity get() = this
    fun getInstance(): DeviceIdentity = this
    init {
        deviceId = PrefKeys.readValue(PrefKeys.EnvFlag.deviceIdKey(),"").toString()
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdProvider.getDeviceId(ActivityViewManager.appContext).toString()
            // A derived id equal to this fixed value is not kept; a hash of a fresh random UUID
            // replaces it.
            if (deviceId == "0f607264fc6318a92b9e13c65db7cd3c") {
                var uuid = UUID.randomUUID().toString()
                uuid = uuid.replace("-", "")
                deviceId = try {
                    HashUtil.md5(uuid)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If hashing fails, the current time in milliseconds, as text, becomes the id.
                    System.currentTimeMillis().toString()
                }
            }
            val preferenceStore = PreferenceStore.getInstance()
            // The id goes to both PreferenceStore and PrefKeys, so later loads can read it from
            // the EnvFlag key.
            preferenceStore.putString(PrefKeys.ConfigKeyHolder.deviceIdKey(),deviceId)
            PrefKeys.saveValue(PrefKeys.EnvFlag.deviceIdKey(),deviceId)
        }
    }

    fun updateDeviceId(id:String) {
        deviceId = id
        PrefKeys.saveValue(PrefKeys.EnvFlag.deviceIdKey(),deviceId)
    }

    /**
     * Keeps six characters at each end around four asterisks, so a 32-character id becomes 16
     * characters. An id shorter than six characters makes substring throw.
     */
    fun getMaskedId():String {
        var firstSix = deviceId.substring(0,6)
        var lastSix = deviceId.substring(deviceId.length - 6,deviceId.length)

        return firstSix + "****" + lastSix
    }
}
