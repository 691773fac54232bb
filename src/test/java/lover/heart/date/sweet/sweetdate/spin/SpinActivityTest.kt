package lover.heart.date.sweet.sweetdate.spin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpinActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun openingSpendsTheFirstPickAndUsedUpPicksDisableTheSpin() {
        backend.signUp("+15550008888")
        // As the home screen's spin entrance opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SpinActivity::class.java)
        val activity = Robolectric.buildActivity(SpinActivity::class.java, intent).setup().get()
        val label = activity.findViewById<TextView>(R.id.spin_label)
        backend.waitFor { label.text.toString() == activity.getString(R.string.spin_times, 1, 3) }
        assertEquals(activity.getString(R.string.spin_times, 1, 3), label.text.toString())

        // What the "spin again" confirmation runs, twice.
        val fragment = activity.spinFragment!!
        LoadPresenterAction(fragment).invoke()
        backend.waitFor { label.text.toString() == activity.getString(R.string.spin_times, 2, 3) }
        LoadPresenterAction(fragment).invoke()
        backend.waitFor { label.text.toString() == activity.getString(R.string.spin_times, 3, 3) }
        assertFalse(activity.findViewById<View>(R.id.spin).isEnabled)
    }

    @Test
    fun theReelsSettleOnThePickedGirlsName() {
        backend.signUp("+15550008899")
        val intent = Intent(RuntimeEnvironment.getApplication(), SpinActivity::class.java)
        val activity = Robolectric.buildActivity(SpinActivity::class.java, intent).setup().get()
        // The opening pick spins the reels; the name shows once the third one settles.
        val name = activity.findViewById<TextView>(R.id.player1_name)
        backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); name.text.isNotEmpty() }
        assertTrue(name.text.isNotEmpty())
        assertTrue(activity.findViewById<View>(R.id.spin).isEnabled)
    }
}
