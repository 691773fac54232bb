package lover.heart.date.sweet.sweetdate.profile

import android.content.Context
import android.widget.Switch
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LimitSettingActivityTest {

    @Test
    fun sensitiveContentIsLimitedUntilSwitchedOffAndTheChoiceIsKept() {
        val activity = Robolectric.buildActivity(LimitSettingActivity::class.java).setup().get()
        val limit = activity.requireViewById<Switch>(R.id.limit_switch)
        assertTrue(limit.isChecked)

        limit.performClick()

        val prefs = activity.getSharedPreferences(LimitSettingActivity.PREFS, Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(LimitSettingActivity.KEY_LIMIT_SENSITIVE, true))
        val again = Robolectric.buildActivity(LimitSettingActivity::class.java).setup().get()
        assertFalse(again.requireViewById<Switch>(R.id.limit_switch).isChecked)
    }
}
