package com.example.config.sevendaystask

import android.app.Application
import android.widget.ImageView
import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.ActivityViewManager
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.constants.PrefKeys
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's App class is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SevenDaysTaskActivityTest {

    private val server = BackendServer(0).start()

    @Before
    fun initApp() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        System.setProperty(PrefKeys.BACKEND_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty(PrefKeys.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun showsTheCoinBalanceAndTheTaskListAndClosesOnBack() {
        CommonConfig.instance.coinBalance = 120
        val activity = Robolectric.buildActivity(SevenDaysTaskActivity::class.java).setup().get()

        assertEquals("120", activity.findViewById<TextView>(R.id.coins_tv).text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SevenDaysTaskFragment)

        activity.findViewById<ImageView>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
