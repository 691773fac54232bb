package com.brasabex.video.live.live

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.brasabex.video.live.R
import com.example.config.SystemUtil
import com.tencent.qgame.animplayer.AnimView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
class LiveActivityMatchXTest {
    @get:Rule
    val backend = TestBackend()

    private fun callingStatus() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v2/match/roomStatus").build())
        .execute().use { JSONObject(it.body!!.string()).getJSONObject("data").getString("callingStatus") }

    /** Opens the match screen as the home screen's call button does and waits until the matched call shows. */
    private fun connectedCall(): LiveActivityMatchX {
        backend.signUp("+15550007777")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*SystemUtil.getRequiredPermissions())
        val intent = Intent(app, LiveActivityMatchX::class.java).putExtra("data", "unlimited")
        val activity = Robolectric.buildActivity(LiveActivityMatchX::class.java, intent).setup().get()
        val hangUp = activity.findViewById<View>(R.id.live_hung_out)
        backend.waitFor { hangUp.visibility == View.VISIBLE && callingStatus() == "calling" }
        return activity
    }

    @Test
    fun aMatchConnectsTheCallAndHangingUpEndsIt() {
        val activity = connectedCall()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.liveloading2).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.live_stream_camera).visibility)
        assertEquals("Alina", activity.findViewById<TextView>(R.id.live_name).text.toString())
        // The call's clock shows its first second at once and counts on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:03", activity.findViewById<TextView>(R.id.live_free_time).text.toString())

        activity.findViewById<View>(R.id.live_hung_out).performClick()
        // Back to searching at once; the server hears the call stop.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.live_loading).visibility)
        val deadline = System.currentTimeMillis() + 10_000
        while (callingStatus() != "idle" && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("idle", callingStatus())
        // The searching animation plays again.
        val searching = { activity.findViewById<AnimView>(R.id.searching_anim_view) }
        backend.waitFor { searching()?.isRunning == true }
        assertTrue(searching().isRunning)
    }

    @Test
    fun theFreePreviewBlursTheVideoWhenItsTimeIsUp() {
        val activity = connectedCall()
        val blur = activity.findViewById<View>(R.id.live_blur_layout)
        assertEquals(View.GONE, blur.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.VISIBLE, blur.visibility)
    }
}
