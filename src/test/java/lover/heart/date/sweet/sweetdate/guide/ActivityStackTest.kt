package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {

    @Test
    fun finishAllFinishesTheTrackedActivitiesAndTrackingStopsAfterwards() {
        // A fresh process: the guide tests that ran before in this JVM already ended the tracking.
        ActivityStack::class.java.getDeclaredField("activities").apply { isAccessible = true }.set(ActivityStack, ArrayList<Activity>())
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityStack.addActivity(first)
        ActivityStack.addActivity(second)
        ActivityStack.finishAll()
        assertTrue(first.isFinishing)
        assertTrue(second.isFinishing)

        val later = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityStack.addActivity(later)
        ActivityStack.finishAll()
        assertFalse(later.isFinishing)
    }
}
