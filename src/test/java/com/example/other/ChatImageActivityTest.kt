package com.example.other

import com.example.config.ActivityViewManager
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatImageActivityTest {
    @Test
    fun withoutAMessageTheViewerCloses() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ChatImageActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
