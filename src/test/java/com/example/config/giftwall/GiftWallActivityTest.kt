package com.example.config.giftwall

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class GiftWallActivityTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    private fun post(path: String, form: Map<String, String>) {
        val req = Request.Builder().url(server.baseUrl + path)
            .post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        OkHttpClient().newCall(req.build()).execute().close()
    }

    @Test
    fun theWallShowsWhoSentWhichGiftToWhom() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        post("api/v2/chat/account", mapOf("accountName" to "+15550002222", "password" to "secret1", "oriUdid" to "", "login" to "true"))
        post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))

        val intent = Intent(RuntimeEnvironment.getApplication(), GiftWallActivity::class.java)
            .putExtra(GiftWallActivity.FROM_PAGE, "test")
        val activity = Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_rv)
        // The page loads on a background thread and lands on the main looper.
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", row.findViewById<TextView>(R.id.gift_count_tv).text.toString())
        assertEquals("Daria", row.findViewById<TextView>(R.id.girl_name).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_data_tip).visibility)
    }
}
