package lover.heart.date.sweet.sweetdate.login

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.constants.PrefKeys
import backend.TestBackend
import com.example.config.PreferenceStore
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun anAccountMadeOnTheServerSignsInWithItsPhoneAndPassword() {
        backend.signUp("+12015550123")
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity::class.java)).setup().get()
        activity.findViewById<EditText>(R.id.et_account).setText("+12015550123")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        activity.findViewById<TextView>(R.id.login).performClick()

        // Another device's account: the app keeps its id as the device id and asks to restart under it.
        backend.waitFor { activity.supportFragmentManager.findFragmentByTag("ReStartDialog") != null }
        assertEquals("+12015550123", PreferenceStore.instance.getString(PrefKeys.Keys.account, ""))
        val me = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
            .execute().use { JSONObject(it.body!!.string()).getJSONObject("data") }
        assertEquals(me.getString("udid"), PrefKeys.readValue(PrefKeys.EnvFlag.deviceIdKey(), ""))
    }
}
