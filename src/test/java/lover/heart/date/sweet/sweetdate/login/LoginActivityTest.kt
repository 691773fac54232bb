package lover.heart.date.sweet.sweetdate.login

import android.widget.ImageView
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun backIconClosesTheLoginScreens() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)

        activity.requireViewById<ImageView>(R.id.login_back).performClick()

        assertTrue(activity.isFinishing)
    }
}
