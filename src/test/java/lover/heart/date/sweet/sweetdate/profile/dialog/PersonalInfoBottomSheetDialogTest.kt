package lover.heart.date.sweet.sweetdate.profile.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.constants.PrefKeys
import backend.TestBackend
import com.example.config.PreferenceStore
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PersonalInfoBottomSheetDialogTest {
    @get:Rule
    val backend = TestBackend()

    private fun me() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
        .execute().use { it.body!!.string() }

    @Test
    fun aNewNameGoesToTheServerWithTheAgeTheGuideKept() {
        backend.signUp("+15550008881")
        // The guide's birthday step keeps the age this way.
        PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.PrefKeyHolder.ageKey(), "27")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = PersonalInfoBottomSheetDialog.create()
        sheet.show(activity.supportFragmentManager, "info")
        shadowOf(Looper.getMainLooper()).idle()
        // The avatar opens the photo picker; the sheet stays.
        tap(sheet.requireView().findViewById(R.id.avatar_layout))
        assertNotNull("no picker started", shadowOf(activity).nextStartedActivity)
        sheet.requireView().findViewById<EditText>(R.id.et_nickname).setText("Mira")
        tap(sheet.requireView().findViewById(R.id.save))
        backend.waitFor { me().contains("\"Mira\"") }
        assertTrue(me(), me().contains("\"age\":27"))
    }
}
