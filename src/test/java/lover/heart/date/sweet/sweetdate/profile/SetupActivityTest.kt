package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.widget.ImageView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.deleteaccount.DeleteAccountActivity
import com.video.omeet.live.meet.R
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
import testutil.tap
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SetupActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun smsOnServer() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/getConfigInfo").build())
        .execute().use { it.body!!.string() }.contains("\"smsNotify\":true")

    @Test
    fun turningSmsOffIsConfirmedAndSentToTheServer() {
        backend.signUp("+15550005555")
        val activity = Robolectric.buildActivity(SetupActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SetupActivity::class.java)).setup().get()
        val sms = activity.findViewById<ImageView>(R.id.sms_status_iv)
        assertTrue(smsOnServer())

        tap(sms)
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.hint_ok_tv))

        backend.waitFor { !activity.smsStatus }
        assertEquals(false, smsOnServer())
        assertEquals(R.drawable.zv, shadowOf(sms.drawable).createdFromResId)
    }

    @Test
    fun theBlockedListAndDeleteAccountRowsOpenTheirScreens() {
        backend.signUp("+15550005566")
        val activity = Robolectric.buildActivity(SetupActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SetupActivity::class.java)).setup().get()
        tap(activity.findViewById(R.id.blocked_list_ll))
        assertEquals(BlockedListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity.findViewById(R.id.delete_account_ll))
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
