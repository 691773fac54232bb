package com.example.config

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonConfigTest {

    @Test
    fun signedInUserAndSettingsSurviveTheNextRunAndANewInstallMustSignIn() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        val config = CommonConfig.getInstance()
        config.loadPreferences()
        assertTrue(config.isSearching)

        config.userId = "u1"
        config.roomId3 = "Ann"
        config.coinBalance = 120
        config.isChatEnabled = false
        config.saveSettings()
        config.userId = ""
        config.coinBalance = 0
        config.isChatEnabled = true

        config.loadPreferences()
        assertEquals("u1", config.userId)
        assertEquals("Ann", config.nickname)
        assertEquals(120, config.coins)
        assertFalse(config.isChatEnabled)
        assertFalse(config.isSearching)
    }
}
