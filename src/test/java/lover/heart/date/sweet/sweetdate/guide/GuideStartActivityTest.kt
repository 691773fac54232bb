package lover.heart.date.sweet.sweetdate.guide

import android.view.View
import app.constants.PrefKeys
import backend.TestBackend
import app.constants.StartPageKeys
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.web.WebActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testutil.tap
import org.robolectric.annotation.Config

/** Onboarding: agreeing to the terms without an account leads to sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GuideStartActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun agreeingWithoutAnAccountOpensSignIn() {
        CommonConfig.getInstance().userId = ""
        PreferenceStore.getDefault().putBoolean(PrefKeys.loginDoneKey(), false)
        val activity = Robolectric.buildActivity(GuideStartActivity::class.java).setup().get()
        tap(activity.findViewById<View>(R.id.agree))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectLoginActivity::class.java.name, next.component?.className)
        assertEquals(StartPageKeys.guideStart, next.getStringExtra("STARTNAME"))
    }

    @Test
    fun onAFreshInstallTheTermsLinkOpensTheServersTermsPage() {
        CommonConfig.getInstance().userId = ""
        CommonConfig.getInstance().setConfigData(null)
        PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), false)
        // The splash loads the config before anyone has signed in, then shows the terms.
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        backend.waitFor { CommonConfig.getInstance().configData != null }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        val guide = Robolectric.buildActivity(GuideStartActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        tap(guide.findViewById<View>(R.id.content_terms))
        val web = shadowOf(guide).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(backend.server.baseUrl + "terms", web.getStringExtra("URL"))
    }
}
