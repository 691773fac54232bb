package com.example.other

import android.content.Intent
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.model.ChatItem
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatImageActivityTest {
    @Before
    fun initApp() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun withoutAMessageTheViewerCloses() {
        val activity = Robolectric.buildActivity(ChatImageActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLockedVideoPlaysItsPreviewThenAsksForTheUnlock() {
        CommonConfig.getInstance().nextRefresh = 3000
        val msg = ChatItem().apply { msgType = "video"; content = """{"type":"video","playUrl":"clip.mp4","locked":true,"coins":40}""" }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ChatImageActivity::class.java, Intent(app, ChatImageActivity::class.java).putExtra("data", msg)).setup()

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse(shadowOf(app).latestPopupWindow?.isShowing == true)
        // Three seconds in, the preview is over: playback pauses and the unlock is offered.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(shadowOf(app).latestPopupWindow?.isShowing == true)
    }
}
