/*
 * Derives a device identifier from the system android_id setting, or from a random UUID when that
 * is missing. It then hashes the identifier together with the app package name and stores the hash
 * in preferences.
 */
package com.example.config

import android.content.Context
import android.provider.Settings
import app.constants.PrefKeys
import java.io.IOException
import java.util.UUID

object DeviceIdProvider{
    private const val TAG = "UmengUtil"
    fun getDeviceId(context: Context): String? {
        var deviceId: String? = null
        try {
            deviceId = Settings.System.getString(context.contentResolver, "android_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //这种拿到的会变化
        if (deviceId == null || deviceId.isEmpty()) {
            // A random UUID has 36 characters; removing its four hyphens leaves 32 hex characters.
            var uuid = UUID.randomUUID().toString()
            uuid = uuid.replace("-", "")
            deviceId = uuid
        }
        try {
            // If hashing throws an IOException, the unhashed id is returned and nothing is saved.
            val md5 = HashUtil.md5(ActivityViewManager.appContext.packageName + deviceId)
            deviceId = md5
            PrefKeys.saveValue(PrefKeys.EnvFlag.deviceIdKey(),deviceId)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return deviceId
    }
}
