package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.constants.PrefKeys
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.time.Duration
import testutil.tap
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GirlEnterActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aRecordedSelfieIsUploadedForReviewAndTheGuideEnds() {
        backend.signUp("+15550008888")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*SystemUtil.getRequiredPermissions())
        CommonConfig.getInstance().initZegoEngine() // as the landing screen does before home
        // HomeFragment and the profile's dialog open it this way.
        val girl = Robolectric.buildActivity(GirlEnterActivity::class.java, Intent(app, GirlEnterActivity::class.java)).setup().get()
        // Done before there is a video: she is asked to record one first.
        tap(girl.findViewById(R.id.ok_enter2_tv))
        assertEquals("Please record a video first", ShadowToast.getTextOfLatestToast())
        tap(girl.findViewById(R.id.continue_enter1_tv))
        shadowOf(Looper.getMainLooper()).idle()
        val toRecord = shadowOf(girl).nextStartedActivityForResult

        val record = Robolectric.buildActivity(VideoRecordActivity::class.java, toRecord.intent).setup().get()
        record.findViewById<View>(R.id.control_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        record.findViewById<View>(R.id.ok_iv).performClick()
        val video = shadowOf(record).resultIntent
        // The recorder stand-in writes a file without frames; this is the frame the cover is taken from.
        ShadowMediaMetadataRetriever.addFrame(video.data.toString(), 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))

        shadowOf(girl).receiveResult(toRecord.intent, Activity.RESULT_OK, video)
        // The cover and the video go up, then both URLs to the review route; its answer opens the end dialog.
        backend.waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val end = shadowOf(app).latestPopupWindow.contentView
        assertEquals(app.getString(com.example.config.R.string.pwh_end_content), end.findViewById<TextView>(R.id.hint_content_tv).text.toString())
        end.findViewById<TextView>(R.id.hint_ok_tv).performClick()
        assertTrue(girl.isFinishing)
        assertTrue(PreferenceStore.getDefault().getBoolean(PrefKeys.PreferenceKeyNames.getGirlGuideDoneKey(), false))
    }
}
