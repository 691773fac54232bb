package com.example.config.tiger

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.view.View
import androidx.fragment.app.FragmentActivity
import api.ApiManager
import backend.BackendServer
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// The manifest's App class is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TigerFragmentTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun aSpinAboveTheBalanceIsRefused() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        CommonConfig.getInstance().setPageSize(0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })

        val fragment = TigerFragment.newInstance("p1004")
        fragment.show(activity, anchor, "test", "test")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("0", fragment.requireView().findViewById<NumberAnimTextView>(R.id.userCoinNumTotal).text.toString())
        fragment.startBtn()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_enough_coin), ShadowToast.getTextOfLatestToast())
    }
}
