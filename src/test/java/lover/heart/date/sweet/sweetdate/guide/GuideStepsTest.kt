package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.constants.PrefKeys
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.square.SquareSendActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

/** Onboarding: after sign-in picture and name, then gender and birthday go to the server; the older choice steps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GuideStepsTest {
    @get:Rule
    val backend = TestBackend()

    private fun me() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
        .execute().use { it.body!!.string() }

    @Test
    fun pictureNameGenderAndBirthdayReachTheServerAndTheGuideEndsOnHome() {
        backend.signUp("+15550007777")
        // SelectLoginActivity opens the guide this way after a sign-in.
        val six = Robolectric.buildActivity(GuideSixActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GuideSixActivity::class.java)).setup().get()
        six.findViewById<EditText>(R.id.user_name).setText("Lena")
        val picture = Uri.parse("content://media/picked/1")
        shadowOf(six.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64)))
        six.findViewById<View>(R.id.user_icon_layout).performClick()
        shadowOf(six).receiveResult(shadowOf(six).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        backend.waitFor { six.findViewById<TextView>(R.id.tip_tv).text.isNotEmpty() }
        six.findViewById<CheckBox>(R.id.terms_cb).isChecked = true
        six.findViewById<View>(R.id.tv_continue).performClick()

        val seven = Robolectric.buildActivity(GuideSevenActivity::class.java, shadowOf(six).nextStartedActivity).setup().get()
        tap(seven.findViewById(R.id.female_fl))
        tap(seven.findViewById(R.id.age_tv))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(seven.findViewById(R.id.tv_continue))

        assertEquals(HomePageActivity::class.java.name, shadowOf(seven).nextStartedActivity.component?.className)
        // Home offers a female user the girl guide by this value.
        assertEquals("female", CommonConfig.getInstance().getGender().lowercase())
        backend.waitFor { me().contains("\"Lena\"") }
        val me = me()
        assertTrue(me, me.contains("\"Lena\"") && me.contains("\"female\"") && me.contains("\"age\":18") && me.contains("media/upload/"))
        // The square's post screen names the user as the guide saved them.
        val send = Robolectric.buildActivity(SquareSendActivity::class.java).setup().get()
        assertEquals("Lena", send.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }

    @Test
    fun theAgeStepKeepsTheChosenAgeAndTheStepsLeadHome() {
        val first = Robolectric.buildActivity(GuideFirstActivity::class.java).setup().get()
        first.findViewById<View>(R.id.checkImageView2).performClick()
        first.findViewById<View>(R.id.tv_continue).performClick()
        assertEquals("Age：30+", PreferenceStore.getDefault().getString(PrefKeys.Keys.age(), ""))

        val third = Robolectric.buildActivity(GuideThirdActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        third.findViewById<View>(R.id.tv_continue).performClick()
        val five = Robolectric.buildActivity(GuideFiveActivity::class.java, shadowOf(third).nextStartedActivity).setup().get()
        five.findViewById<View>(R.id.tv_continue).performClick()
        assertEquals(HomePageActivity::class.java.name, shadowOf(five).nextStartedActivity.component?.className)
    }
}
