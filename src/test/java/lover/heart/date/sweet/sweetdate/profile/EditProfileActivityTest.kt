package lover.heart.date.sweet.sweetdate.profile

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import api.ApiManager
import backend.BackendServer
import com.example.config.ActivityViewManager
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import lover.heart.date.sweet.sweetdate.R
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
class EditProfileActivityTest {
    private val server = BackendServer(0).start()
    private val http = OkHttpClient()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun savingANewNameSendsItAndHandsItBack() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        http.newCall(Request.Builder().url(server.baseUrl + "api/v2/chat/account").post(FormBody.Builder()
            .add("accountName", "+15550004444").add("password", "secret1").add("oriUdid", "").add("login", "true").build()).build()).execute().close()

        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.et_nickname).setText("Mira")
        activity.findViewById<View>(R.id.save).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1111, shadowOf(activity).resultCode)
        assertEquals("Mira", shadowOf(activity).resultIntent.getStringExtra("nickname"))
        val me = http.newCall(Request.Builder().url(server.baseUrl + "api/v1/chatAccount/info").build()).execute().use { it.body!!.string() }
        assertTrue(me, me.contains("\"Mira\""))
    }
}
