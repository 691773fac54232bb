package com.example.match.hunt

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.SystemUtil
import com.example.config.view.swipecard.SlideLayoutManager
import com.example.match.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun likedCount(): Int {
        val body = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/match/like/list").build())
            .execute().use { it.body!!.string() }
        return Regex("\"count\":(\\d+)").find(body)!!.groupValues[1].toInt()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Drags the top card by [dx] pixels with the finger, as a user swipes it. */
    private fun drag(list: RecyclerView, dx: Float) {
        val card = (list.layoutManager as SlideLayoutManager).currentView!!
        val x = card.left + card.width / 2f
        val y = card.top + card.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) {
            idle(16)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0))
        idle(1000)
    }

    @Test
    fun aRightSwipeLikesTheGirlAndALeftSwipeDoesNot() {
        backend.signUp("+15550004444")
        // Animations run on the clock the test moves, so the entrance can't outrun the server's reply.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // The start screen asks for these before it opens the match.
        shadowOf(app).grantPermissions(*SystemUtil.getRequiredPermissions())
        val activity = Robolectric.buildActivity(MatchActivity::class.java, Intent(app, MatchActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The cards come from the server once the entrance animation has run (the clock runs no faster than the reply).
        backend.waitFor { idle(50); (list.layoutManager as? SlideLayoutManager)?.currentView != null }

        drag(list, -list.width * 0.8f)
        assertEquals(0, likedCount())

        drag(list, list.width * 0.8f)
        backend.waitFor { likedCount() == 1 }
        assertEquals(1, likedCount())
    }
}
