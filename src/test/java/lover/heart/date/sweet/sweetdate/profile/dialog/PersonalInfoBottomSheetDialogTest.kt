package lover.heart.date.sweet.sweetdate.profile.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.constants.PrefKeys
import backend.TestBackend
import com.example.config.SpUtils
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalInfoBottomSheetDialogTest {
    @get:Rule
    val backend = TestBackend()

    private fun me() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
        .execute().use { it.body!!.string() }

    @Test
    fun aNewNameGoesToTheServerWithTheAgeTheGuideKept() {
        backend.signUp("+15550008881")
        // The guide's birthday step keeps the age this way.
        SpUtils.getDefault().putString(PrefKeys.ConfigKeyHolder.PrefKeyHolder.ageKey(), "27")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = PersonalInfoBottomSheetDialog.create()
        sheet.show(activity.supportFragmentManager, "info")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<EditText>(R.id.et_nickname).setText("Mira")
        sheet.requireView().findViewById<View>(R.id.save).performClick()
        backend.waitFor { me().contains("\"Mira\"") }
        assertTrue(me(), me().contains("\"age\":27"))
    }
}
