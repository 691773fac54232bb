package com.example.config.luckygift

import android.app.Application
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.ApiManager
import app.constants.LuckyGiftNames
import backend.BackendServer
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.R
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
class LuckyGiftBottomPopTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun theLampPopShowsTheBalanceAndSwitchesLamps() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        CommonConfig.getInstance().setPageSize(120)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val pop = LuckyGiftBottomPop.create(activity, previousPage = "test")
        pop.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(pop.isShowing)
        assertEquals("120", pop.findViewById<TextView>(R.id.my_coins_tv).text.toString())
        pop.getTabSilver()!!.performClick()
        assertEquals(LuckyGiftNames.getSilverLampName(), pop.getCurrentTab())
    }
}
