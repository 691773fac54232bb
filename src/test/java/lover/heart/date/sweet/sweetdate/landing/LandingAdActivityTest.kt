package lover.heart.date.sweet.sweetdate.landing

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The manifest's App class is not in the build yet (it needs core's CommonConfig).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LandingAdActivityTest {

    @Test
    fun splashAdPageClosesItselfAfterFiveSeconds() {
        val activity = Robolectric.buildActivity(LandingAdActivity::class.java).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }
}
