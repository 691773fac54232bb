package lover.heart.date.sweet.sweetdate.square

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
class SquareSendActivityTest {
    private val server = BackendServer(0).start()
    private val http = OkHttpClient()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun aTextPostReachesTheServerAndTheScreenSaysSo() {
        System.setProperty("backend.url", server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
        http.newCall(Request.Builder().url(server.baseUrl + "api/v2/chat/account").post(FormBody.Builder()
            .add("accountName", "+15550003333").add("password", "secret1").add("oriUdid", "").add("login", "true").build()).build()).execute().close()

        val activity = Robolectric.buildActivity(SquareSendActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("Sunny walk by the river today")
        activity.findViewById<View>(R.id.tv_send).performClick()
        val result = activity.findViewById<View>(R.id.cl_send_result)
        val deadline = System.currentTimeMillis() + 20_000
        while (result.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, result.visibility)
        val mine = http.newCall(Request.Builder().url(server.baseUrl + "api/v1/moment/list?start=0&num=10").build()).execute().use { it.body!!.string() }
        assertTrue(mine, mine.contains("Sunny walk by the river today"))
    }
}
