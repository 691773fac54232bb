package com.example.match.swipecard

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.constants.MatchModeKeys
import backend.TestBackend
import com.brasabex.video.live.MatchTabFragment
import com.example.config.CommonConfig
import com.example.match.R
import com.yuyakaido.android.cardstackview.CardStackView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwipeCardFragment2Test {
    @get:Rule
    val backend = TestBackend()

    private fun likedCount(): Int {
        val body = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/match/like/list").build())
            .execute().use { it.body!!.string() }
        return Regex("\"count\":(\\d+)").find(body)!!.groupValues[1].toInt()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Drags the top card by [dx] pixels with the finger, as a user swipes it. */
    private fun drag(stack: CardStackView, dx: Float) {
        val x = stack.width / 2f
        val y = stack.height / 2f
        val t = SystemClock.uptimeMillis()
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0))
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0))
        idle(1000)
    }

    @After
    fun forgetTheTabList() { CommonConfig.instance.currentList = null }

    @Test
    fun aRightSwipeLikesTheGirlAndALeftSwipeDoesNot() {
        backend.signUp("+15550003333")
        // The match tab shows the swipe cards when the server's tab list names video match.
        CommonConfig.instance.currentList = listOf(MatchModeKeys.videoMatch)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MatchTabFragment.newInstance()).commitNow()
        lateinit var stack: CardStackView
        // The cards come from the server, or at once from the girls the home already fetched.
        backend.waitFor {
            idle(100)
            (activity.findViewById<CardStackView>(R.id.card_stack_view)?.also { stack = it }?.childCount ?: 0) > 0
        }

        drag(stack, -stack.width * 0.8f)
        assertEquals(0, likedCount())

        drag(stack, stack.width * 0.8f)
        backend.waitFor { likedCount() == 1 }
        assertEquals(1, likedCount())
    }

    @Test
    fun theSwipeTabShowsTheGirlsHomeAlreadyFetched() {
        backend.signUp("+15550003334")
        val homeGirls = CommonConfig.instance.candidateGirls
        try {
            // Home has fetched its girls before the match tab opens.
            CommonConfig.instance.setGirlList(null)
            CommonConfig.instance.fetchGirls()
            backend.waitFor { !CommonConfig.instance.candidateGirls.isNullOrEmpty() }
            val names = CommonConfig.instance.candidateGirls!!.map { it.nickname }
            // The match tab shows the swipe page when the server's tab list names swipe.
            CommonConfig.instance.currentList = listOf(MatchModeKeys.swipe)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val tab = MatchTabFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            idle(1000)
            // Home's pager tells the match tab it shows once the user picks it.
            @Suppress("DEPRECATION")
            tab.userVisibleHint = true
            idle(1000)

            // One of her cards shows, not the panel that says the free swipes have run out.
            assertNull(activity.findViewById<View>(R.id.cl_free_end_root))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_swipe_main).visibility)
            val shown = activity.findViewById<TextView>(R.id.author).text.toString()
            assertTrue(shown, shown in names)
        } finally {
            CommonConfig.instance.setGirlList(homeGirls)
        }
    }
}
