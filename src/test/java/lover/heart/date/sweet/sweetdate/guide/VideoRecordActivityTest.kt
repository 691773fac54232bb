package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.config.ActivityViewManager
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoRecordActivityTest {

    @Test
    fun aTakeCountsDownItsLimitStopsAndReturnsTheRecordedFile() {
        val app = RuntimeEnvironment.getApplication()
        ActivityViewManager.appContext = app
        // The Intent GirlEnterActivity sends for a 10-second clip.
        val intent = Intent(app, VideoRecordActivity::class.java).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        val activity = Robolectric.buildActivity(VideoRecordActivity::class.java, intent).setup().get()

        activity.findViewById<ImageView>(R.id.control_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("00:10", activity.findViewById<TextView>(R.id.duration_tv).text.toString())
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tip_tv).visibility)

        // At the limit the take stops by itself and offers to keep it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.ok_iv).visibility)

        activity.findViewById<ImageView>(R.id.ok_iv).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.data.toString().endsWith("_transcode.mp4"))
    }
}
