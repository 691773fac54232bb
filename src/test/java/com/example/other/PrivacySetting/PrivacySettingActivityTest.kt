package com.example.other.PrivacySetting

import android.os.Looper
import android.widget.Switch
import android.widget.TextView
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacySettingActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aSwitchPressedBeforeTheServerListArrivesIsUndone() {
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val strangers = activity.findViewById<Switch>(R.id.strangers_switch)
        strangers.isPressed = true
        strangers.performClick()
        assertFalse(strangers.isChecked)
    }

    @Test
    fun everySettingGetsItsLabelFromTheServerList() {
        backend.signUp("+15550006666")
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        // The last of the server's types is labelled only when those before it loaded.
        val last = activity.findViewById<TextView>(R.id.invisible_unfollowed_tv)
        backend.waitFor { last.text.isNotEmpty() }
        assertTrue(last.text.startsWith(activity.getString(R.string.activity_privacy_setting_tv9)))
    }
}
