package com.example.other.PrivacySetting

import android.os.Looper
import android.widget.Switch
import api.ApiManager
import backend.BackendServer
import com.example.config.ActivityViewManager
import com.example.other.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacySettingActivityTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun aSwitchPressedBeforeTheServerListArrivesIsUndone() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val strangers = activity.findViewById<Switch>(R.id.strangers_switch)
        strangers.isPressed = true
        strangers.performClick()
        assertFalse(strangers.isChecked)
    }
}
