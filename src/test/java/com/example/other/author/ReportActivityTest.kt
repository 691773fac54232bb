package com.example.other.author

import android.widget.EditText
import android.widget.ImageView
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReportActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun feedbackUnderTenCharactersIsRefusedAndLongerFeedbackIsSent() {
        backend.signUp("+15550003333")
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edit_1).setText("too short")
        tap(activity.findViewById<ImageView>(R.id.send))
        assertEquals("Enter at least 10 characters in feedback", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        Thread.sleep(700) // the send button ignores a second tap within 600 ms
        activity.findViewById<EditText>(R.id.edit_1).setText("The video call froze twice")
        tap(activity.findViewById<ImageView>(R.id.send))
        backend.waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("Thanks!", ShadowToast.getTextOfLatestToast())
    }
}
