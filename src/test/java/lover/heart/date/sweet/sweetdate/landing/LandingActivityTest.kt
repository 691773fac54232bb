package lover.heart.date.sweet.sweetdate.landing

import android.content.Intent
import android.net.Uri
import api.ApiManager
import app.constants.PrefKeys
import app.constants.StartPageKeys
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The start (App, then the splash): where the splash sends a user once its 3 s are up. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    private fun nextAfterSplash(opening: Intent? = null): Intent {
        val activity = Robolectric.buildActivity(LandingActivity::class.java, opening).setup().get()
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aNewUserIsShownTheTermsFirst() {
        CommonConfig.getInstance().userId = ""
        PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), false)
        assertEquals(GuideStartActivity::class.java.name, nextAfterSplash().component?.className)
    }

    @Test
    fun leavingTheSplashBeforeItsTimeIsUpOpensNothingLater() {
        CommonConfig.getInstance().userId = ""
        PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), false)
        val splash = Robolectric.buildActivity(LandingActivity::class.java).setup()
        // The user presses back at once.
        splash.get().onBackPressed()
        splash.pause().stop().destroy()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun aUserWhoWentHomeBeforeButIsNotSignedInGoesToSignIn() {
        CommonConfig.getInstance().userId = ""
        PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), true)
        // Opened from a dynamic link: its referrer is kept for the requests that follow.
        val link = Uri.parse("https://sweetdate.page.link/?link=" + Uri.encode("https://sweetdate.app/open?d_referrer=summer"))
        val next = nextAfterSplash(Intent(Intent.ACTION_VIEW, link))
        assertEquals(SelectLoginActivity::class.java.name, next.component?.className)
        assertEquals(StartPageKeys.landingStart, next.getStringExtra("STARTNAME"))
        assertEquals("summer", ApiManager.interceptor?.deferredReferrer)
    }
}
