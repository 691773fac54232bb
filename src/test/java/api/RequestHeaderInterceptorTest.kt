package api

import android.app.Application
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.tencent.mmkv.MMKV
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class RequestHeaderInterceptorTest {

    private var sent: Request? = null
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ActivityViewManager.appContext = app
        MMKV.initialize(app, com.tencent.mmkv.MMKVLogLevel.LevelError)
        PreferenceStore.getDefault().putString2("pref", "campaign-7", commit = true)
        RequestHeaderInterceptor.setAdvertisingId("gaid-1")
        System.setProperty("http.agent", "SweetDateTest/1.0")
        // Answers in place of the network and keeps the request as it would have been sent.
        val answer = Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }
        client = OkHttpClient.Builder().addInterceptor(RequestHeaderInterceptor()).addInterceptor(answer).build()
    }

    @Test
    fun backendGetGainsDeviceParametersAndStoredReferrerOtherHostsOnlyTheUserAgent() {
        client.newCall(Request.Builder().url("https://api.meetapp.example/user/info?page=2").build()).execute()
        val url = sent!!.url
        assertEquals("2", url.queryParameter("page"))
        assertEquals("350", url.queryParameter("vc"))
        assertEquals("1.3.50", url.queryParameter("vn"))
        assertEquals("android", url.queryParameter("deviceType"))
        assertEquals("gaid-1", url.queryParameter("gaid"))
        assertEquals("campaign-7", url.queryParameter("referrer"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, url.queryParameter("bundleId"))
        assertEquals("SweetDateTest/1.0", sent!!.header("User-Agent"))

        client.newCall(Request.Builder().url("https://cdn.elsewhere.org/a.png?x=1").build()).execute()
        assertEquals("https://cdn.elsewhere.org/a.png?x=1", sent!!.url.toString())
        assertEquals("SweetDateTest/1.0", sent!!.header("User-Agent"))
    }

    @Test
    fun backendFormPostKeepsTheCallersFieldsFirstAndLeavesTheUrlAlone() {
        val form = FormBody.Builder().add("text", "hi there").build()
        client.newCall(Request.Builder().url("https://api.meetapp.example/msg/send").post(form).build()).execute()
        val body = sent!!.body as FormBody
        assertEquals("text", body.name(0))
        assertEquals("hi there", body.value(0))
        assertEquals("vc", body.name(1))
        assertEquals("campaign-7", (0 until body.size).first { body.name(it) == "referrer" }.let { body.value(it) })
        assertNull(sent!!.url.queryParameter("vc"))
    }

    @Test
    fun aGetToTheConfiguredBackendNamesTheClient() {
        System.setProperty(PrefKeys.BACKEND_URL_PROPERTY, "http://127.0.0.1:8123/")
        try {
            client.newCall(Request.Builder().url("http://127.0.0.1:8123/api/v2/chat/account/cancelDelete").build()).execute()
            assertEquals(DeviceIdentity.deviceId, sent!!.url.queryParameter("clientId"))
        } finally {
            System.clearProperty(PrefKeys.BACKEND_URL_PROPERTY)
        }
    }

    @Test
    fun aPostToTheConfiguredBackendNamesTheClient() {
        System.setProperty(PrefKeys.BACKEND_URL_PROPERTY, "http://127.0.0.1:8123/")
        try {
            val form = FormBody.Builder().add("text", "hi there").build()
            client.newCall(Request.Builder().url("http://127.0.0.1:8123/api/v1/msg/send").post(form).build()).execute()
            val body = sent!!.body as FormBody
            assertEquals(DeviceIdentity.deviceId, (0 until body.size).first { body.name(it) == "clientId" }.let { body.value(it) })
        } finally {
            System.clearProperty(PrefKeys.BACKEND_URL_PROPERTY)
        }
    }
}
