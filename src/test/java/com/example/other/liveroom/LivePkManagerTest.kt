package com.example.other.liveroom

import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LivePkManagerTest {
    @Test
    fun aPkUpdateThatWouldLowerATotalIsDropped() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        val pk = LivePkManager.instance
        pk.updateGiftProgress(0, 0, true)
        pk.updateGiftProgress(10, 5)
        pk.updateGiftProgress(8, 7)
        val data = CommonConfig.instance.liveRoomData
        assertEquals(10, data.myTotalPkGiftValues)
        assertEquals(5, data.herTotalPkGiftValues)
    }
}
