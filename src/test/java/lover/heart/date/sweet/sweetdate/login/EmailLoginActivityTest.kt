package lover.heart.date.sweet.sweetdate.login

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import backend.TestBackend
import com.example.config.DeviceIdentity
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmailLoginActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun anAccountRegisteredOnTheServerSignsInByEmail() {
        backend.post("api/v1/login/email/register", mapOf("email" to "mira@example.com", "password" to "secret1"))
        val activity = Robolectric.buildActivity(EmailLoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EmailLoginActivity::class.java)).setup().get()
        activity.findViewById<EditText>(R.id.et_account_email).setText("mira@example.com")
        activity.findViewById<EditText>(R.id.et_password_email).setText("secret1")
        activity.findViewById<TextView>(R.id.login_email).performClick()

        backend.waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val me = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
            .execute().use { JSONObject(it.body!!.string()).getJSONObject("data") }
        assertEquals("mira@example.com", me.getString("account"))
        assertEquals(me.getString("udid"), DeviceIdentity.deviceId)
    }
}
