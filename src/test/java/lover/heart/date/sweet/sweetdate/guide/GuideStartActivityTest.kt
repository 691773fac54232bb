package lover.heart.date.sweet.sweetdate.guide

import android.view.View
import app.constants.PrefKeys
import app.constants.StartPageKeys
import com.example.config.CommonConfig
import com.example.config.SpUtils
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding: agreeing to the terms without an account leads to sign-in. */
@RunWith(RobolectricTestRunner::class)
class GuideStartActivityTest {

    @Test
    fun agreeingWithoutAnAccountOpensSignIn() {
        CommonConfig.getInstance().userId = ""
        SpUtils.getDefault().putBoolean(PrefKeys.loginDoneKey(), false)
        val activity = Robolectric.buildActivity(GuideStartActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.agree).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectLoginActivity::class.java.name, next.component?.className)
        assertEquals(StartPageKeys.guideStart, next.getStringExtra("STARTNAME"))
    }
}
