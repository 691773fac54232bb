package com.example.match.hunt

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import app.constants.PrefKeys
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.coin.AddActivity
import com.example.config.model.Girl
import com.example.config.view.swipecard.SlideLayoutManager
import com.example.match.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.call.GirlHistoryActivity
import com.example.other.play.PlayVideoNewActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testutil.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    private var controller: ActivityController<MatchActivity>? = null

    private var homeGirls: ArrayList<Girl>? = null

    /** A match left open would go on with its timers into the next test. */
    @After
    fun leave() {
        controller?.pause()?.stop()?.destroy()
        CommonConfig.getInstance().setGirlList(homeGirls)
    }

    /** Opens the match as the start screen does and waits for the cards. */
    private fun openWithCards(phone: String): MatchActivity {
        backend.signUp(phone)
        // The girls come from the server, not from a home list another test left in the shared config.
        homeGirls = CommonConfig.getInstance().candidateGirls
        CommonConfig.getInstance().setGirlList(null)
        // Animations run on the clock the test moves, so the entrance can't outrun the server's reply.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // The start screen asks for these before it opens the match.
        shadowOf(app).grantPermissions(*SystemUtil.getRequiredPermissions())
        controller = Robolectric.buildActivity(MatchActivity::class.java, Intent(app, MatchActivity::class.java)).setup()
        val activity = controller!!.get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The cards come from the server once the entrance animation has run (the clock runs no faster than the reply).
        backend.waitFor { idle(50); (list.layoutManager as? SlideLayoutManager)?.currentView != null }
        return activity
    }

    private fun MatchActivity.topCard() = (findViewById<RecyclerView>(R.id.list).layoutManager as SlideLayoutManager).currentView!!

    private fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }

    private fun MatchActivity.started() = shadowOf(this).nextStartedActivity?.component?.className

    /** The cards shown, frames run as they come again: taps and popups lay out at once. */
    private fun openForTaps(phone: String): MatchActivity {
        val activity = openWithCards(phone)
        ShadowChoreographer.setPaused(false)
        // The top card gets its buttons once it starts playing.
        idle(500)
        return activity
    }

    @Test
    fun aRightSwipeLikesTheGirlAndALeftSwipeDoesNot() {
        // Frames stay on the test's clock, so a card's countdown (10 s) can't run out during a drag.
        val activity = openWithCards("+15550004444")
        val list = activity.findViewById<RecyclerView>(R.id.list)

        drag(list, -list.width * 0.8f)
        assertEquals(0, likedCount())

        drag(list, list.width * 0.8f)
        // The card's fly-off runs on the test's clock, so the wait moves it too.
        backend.waitFor { idle(50); likedCount() == 1 }
        assertEquals(1, likedCount())
    }

    @Test
    fun theTopCardOpensHerVideoHerProfileAndTheCall() {
        val activity = openForTaps("+15550004445")
        val card = activity.topCard()
        tap(card.findViewById(R.id.like_btn))
        assertEquals(PlayVideoNewActivity::class.java.name, activity.started())
        tap(card.findViewById(R.id.message))
        assertEquals(AuthorDetailActivity::class.java.name, activity.started())
        // The heart calls her: the calling card shows her name.
        val name = card.findViewById<TextView>(R.id.author).text.toString()
        tap(card.findViewById(R.id.heart))
        assertEquals(name, popup()!!.contentView.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun aNewDaysFirstHeartLeavesTheRestOfTheDaysGreetings() {
        // Yesterday's hearts used up the day's greetings.
        val prefs = PreferenceStore.getDefault()
        prefs.putInt(PrefKeys.PrefKeyHolder.likeCountKey(), CommonConfig.getInstance().getWaitTime())
        prefs.putLong(PrefKeys.PrefKeyHolder.lastLikeTimeKey(), System.currentTimeMillis() - 2 * 24 * 3600_000L)
        try {
            val activity = openForTaps("+15550004448")
            tap(activity.topCard().findViewById(R.id.heart))
            // Today's greeting is the day's first, so the day's others are still to come.
            assertEquals(1, prefs.getInt(PrefKeys.PrefKeyHolder.likeCountKey(), 0))
        } finally {
            prefs.putInt(PrefKeys.PrefKeyHolder.likeCountKey(), 0)
            prefs.putLong(PrefKeys.PrefKeyHolder.lastLikeTimeKey(), 0L)
        }
    }

    @Test
    fun theHistoryReportAndRechargeButtonsOpenTheirScreens() {
        val activity = openForTaps("+15550004446")
        // History free of coins (another test's config may price it): the button opens it at once.
        val price = CommonConfig.getInstance().historyCoins
        CommonConfig.getInstance().historyCoins = 0
        try {
            tap(activity.topCard().findViewById(R.id.history_icon))
        } finally {
            CommonConfig.getInstance().historyCoins = price
        }
        assertEquals(GirlHistoryActivity::class.java.name, activity.started())
        tap(activity.findViewById(R.id.report))
        assertTrue(popup()!!.contentView.findViewById<View>(R.id.group).isShown)
        popup()!!.dismiss()
        idle(100)
        tap(activity.findViewById(R.id.recharge_coin))
        assertEquals(AddActivity::class.java.name, activity.started())
    }

    @Test
    fun backAndTheCardsCloseAskBeforeLeaving() {
        val activity = openForTaps("+15550004447")
        tap(activity.findViewById(R.id.back_btn))
        tap(popup()!!.contentView.findViewById(R.id.ok))
        assertTrue(popup() == null)
        assertFalse(activity.isFinishing)
        tap(activity.topCard().findViewById(R.id.close))
        tap(popup()!!.contentView.findViewById(R.id.exit))
        assertTrue(activity.isFinishing)
    }
}
