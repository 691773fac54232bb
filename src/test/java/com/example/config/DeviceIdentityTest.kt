package com.example.config

import android.app.Application
import app.constants.PrefKeys
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class DeviceIdentityTest {

    @Test
    fun updatedIdIsPersistedAndShownMaskedAsFirstAndLastSix() {
        val app = RuntimeEnvironment.getApplication()
        ActivityViewManager.appContext = app
        MMKV.initialize(app, MMKVLogLevel.LevelError)

        DeviceIdentity.updateDeviceId("abcdef0123456789abcdef0123456789")
        assertEquals("abcdef****456789", DeviceIdentity.getMaskedId())
        assertEquals("abcdef0123456789abcdef0123456789", PrefKeys.readValue(PrefKeys.EnvFlag.deviceIdKey(), ""))
    }
}
