package com.example.other.author

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import api.ApiManager
import backend.BackendServer
import com.example.config.ActivityViewManager
import com.example.other.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportActivityTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun feedbackUnderTenCharactersIsRefusedAndLongerFeedbackIsSent() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        val login = FormBody.Builder().add("accountName", "+15550003333").add("password", "secret1")
            .add("oriUdid", "").add("login", "true").build()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "api/v2/chat/account").post(login).build()).execute().close()

        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edit_1).setText("too short")
        activity.findViewById<ImageView>(R.id.send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Enter at least 10 characters in feedback", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        Thread.sleep(700) // the send button ignores a second tap within 600 ms
        activity.findViewById<EditText>(R.id.edit_1).setText("The video call froze twice")
        activity.findViewById<ImageView>(R.id.send).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals("Thanks!", ShadowToast.getTextOfLatestToast())
    }
}
