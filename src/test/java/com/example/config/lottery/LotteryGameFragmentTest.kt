package com.example.config.lottery

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import api.ApiManager
import backend.BackendServer
import com.example.config.ActivityViewManager
import com.example.config.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
class LotteryGameFragmentTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theDailyFreeSpinOrdersAPrizeFromTheWheel() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "api/v2/chat/account").post(FormBody.Builder()
            .add("accountName", "+15550003333").add("password", "secret1").add("oriUdid", "").build()).build()).execute().close()

        // The home screen shows the wheel beside its content, as on HOME_SHOW_LOTTERY_GAME.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val content = View(activity).also { root.addView(it) }
        val fragment = LotteryGameFragment.newInstance()
        fragment.show(activity, content)

        waitFor { fragment.wheelLotteryModel != null }
        assertEquals(9, fragment.wheelLotteryModel!!.itemList!!.size)
        val shown = { id: Int -> fragment.requireView().findViewById<View>(id).visibility == View.VISIBLE }
        assertTrue("a new user's first spin is free", shown(R.id.free_tv) && !shown(R.id.coins_ll))
        fragment.requireView().findViewById<View>(R.id.draw_iv).performClick()
        waitFor { fragment.isClickStart }
        assertTrue("the order came back with a prize and the wheel turns", fragment.isClickStart)
        assertEquals(false, fragment.isOrder)
    }
}
