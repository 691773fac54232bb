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
        // GirlEnterActivity asks for the camera and microphone, then sends the Intent for a 10-second clip.
        shadowOf(app).grantPermissions(*com.example.config.SystemUtil.getRequiredPermissions())
        val enter = Robolectric.buildActivity(GirlEnterActivity::class.java).setup().get()
        enter.findViewById<ImageView>(R.id.video_enter_iv).performClick()
        val intent = shadowOf(enter).nextStartedActivity
        assertEquals(10, intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0))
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
