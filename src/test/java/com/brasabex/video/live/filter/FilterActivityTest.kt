package com.brasabex.video.live.filter

import android.app.Application
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import api.ApiManager
import backend.BackendServer
import com.brasabex.video.live.R
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The manifest's App class is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterActivityTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    @Test
    fun aPaidGenderNeedsCoinsWhileBothIsFreeAndConfirmReturnsTheResult() {
        // App.onCreate does these; App is not in the build yet.
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        val config = CommonConfig.getInstance()
        config.pageSize = 0
        config.channelId = 20
        config.chatProductIdRaw = ""

        val activity = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.female_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", config.chatProductIdRaw)

        activity.findViewById<LinearLayout>(R.id.both_layout).performClick()
        assertEquals("both", config.chatProductIdRaw)

        activity.findViewById<ImageView>(R.id.iv_confirm).performClick()
        assertEquals(FilterActivity.RESULT_CODE, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
