package lover.heart.date.sweet.sweetdate.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.constants.PrefKeys
import app.constants.StartPageKeys
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.SpUtils
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in: the guest entry, offered to a new user coming from the terms, signs the device's user in and goes home. */
@RunWith(RobolectricTestRunner::class)
class SelectLoginActivityTest {

    @Test
    fun theGuestEntryGoesHome() {
        CommonConfig.getInstance().isLoaded = false
        CommonConfig.getInstance().userId = ""
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLoginActivity::class.java)
            .putExtra("STARTNAME", StartPageKeys.guideStart)
        val activity = Robolectric.buildActivity(SelectLoginActivity::class.java, intent).setup().get()
        val guest = activity.findViewById<View>(R.id.guest_ll)
        assertEquals(View.VISIBLE, guest.visibility)
        assertFalse(CommonConfig.getInstance().isLogin)
        guest.performClick()
        assertTrue(CommonConfig.getInstance().isLogin)
        // The user's id is the device's udid, the one the requests carry (postInit's clientId).
        assertEquals(DeviceIdentity.deviceId, CommonConfig.getInstance().userId)
        assertEquals(HomePageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(SpUtils.getDefault().getBoolean(PrefKeys.homeDoneKey(), false))
    }

    @Test
    fun googleLoginAsksGooglesSignInAndARefusalLeavesTheUserOut() {
        CommonConfig.getInstance().isLoaded = false
        CommonConfig.getInstance().userId = ""
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLoginActivity::class.java)
            .putExtra("STARTNAME", StartPageKeys.guideStart)
        val activity = Robolectric.buildActivity(SelectLoginActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.google_login).performClick()
        // With no Play services the sign-in client fails and the app falls back to Google's sign-in screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component?.className)

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        assertFalse(CommonConfig.getInstance().isLogin)
        assertFalse(activity.isFinishing)
    }
}
