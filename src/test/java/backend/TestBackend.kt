package backend

import android.os.Looper
import api.ApiManager
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A test's backend stand-in on this machine, with the app pointed at it through its own setting. */
class TestBackend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer(0).start()
        System.setProperty(PrefKeys.BACKEND_URL_PROPERTY, server.baseUrl)
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        ApiManager.rebuildApi(server.baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty(PrefKeys.BACKEND_URL_PROPERTY)
    }

    fun post(path: String, form: Map<String, String>) {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + path).post(body).build()).execute().close()
    }

    /** Makes the account a new user signs up with, as the sign-in screen posts it. */
    fun signUp(phone: String) =
        post("api/v2/chat/account", mapOf("accountName" to phone, "password" to "secret1", "oriUdid" to ""))

    /** Runs the main looper until [done] holds or 20 s pass; replies land there from background threads. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
