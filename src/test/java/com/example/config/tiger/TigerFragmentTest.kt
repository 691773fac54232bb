package com.example.config.tiger

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.tap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.json.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TigerFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /** Opens the slot game for the host p1004 over a view, as her room shows it. */
    private fun openTheGame(): TigerFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })
        val fragment = TigerFragment.newInstance("p1004")
        fragment.show(activity, anchor, "test", "test")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun theMarqueeShowsTheLatestGameWinsAndASpinAboveTheBalanceIsRefused() {
        CommonConfig.getInstance().setPageSize(0)
        backend.post("api/v1/device/chat/init", mapOf("clientId" to "spin1", "nickname" to "Sam"))
        backend.post("api/v2/chat/luckyWheel/order", mapOf("clientId" to "spin1"))
        val fragment = openTheGame()

        val marquee = fragment.requireView().findViewById<TextView>(R.id.tv_jackpot_top_users)
        backend.waitFor { marquee.text.startsWith("Sam won ") }
        assertTrue(marquee.text.toString(), marquee.text.startsWith("Sam won "))
        assertEquals("0", fragment.requireView().findViewById<NumberAnimTextView>(R.id.userCoinNumTotal).text.toString())
        tap(fragment.requireView().findViewById(R.id.startBtn))
        assertEquals(fragment.getString(R.string.no_enough_coin), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSpinIsChargedItsBetOnTheServerAndTheReelsStopOnTheBalanceItLeft() {
        backend.post("api/v1/device/chat/init", mapOf("clientId" to "spin2", "nickname" to "Ann"))
        // The balance the app holds: a new user's 20 coins.
        CommonConfig.getInstance().setPageSize(20)
        val fragment = openTheGame()

        tap(fragment.requireView().findViewById(R.id.startBtn))
        val log = { JSONObject(OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chat/coinLog?clientId=spin2").build())
            .execute().body!!.string()).getJSONArray("itemList") }
        backend.waitFor { fragment.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }
        val changes = (0 until log().length()).map { log().getJSONObject(it).getInt("changeCoins") }
        assertEquals(-2, changes.last())
        // The reels run until they stop, then show the balance the spin left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("${20 + changes.sum()}", fragment.requireView().findViewById<NumberAnimTextView>(R.id.userCoinNumTotal).text.toString())
    }

    @Test
    fun theRankingHistoryAndPrizeSheetsOpenFromTheGameAndCloseFromTheirBackArrows() {
        CommonConfig.getInstance().setPageSize(20)
        val fragment = openTheGame()

        for ((button, tag) in listOf(
            R.id.reward_rank_iv to "TigerRankBottomSheetDialog",
            R.id.jackpot_history_iv to "TigerHistoryBottomSheetDialog",
            R.id.faq to "TigerRulesNewBottomSheetDialog",
        )) {
            tap(fragment.requireView().findViewById(button))
            val sheet = fragment.childFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment
            tap(sheet.requireView().findViewById(R.id.back))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(tag, fragment.childFragmentManager.findFragmentByTag(tag) == null)
        }
    }

    @Test
    fun theArrowsStepOnFromTheBetPickedInTheList() {
        CommonConfig.getInstance().setPageSize(20)
        val fragment = openTheGame()
        val bet = fragment.requireView().findViewById<TextView>(R.id.coinNum)

        tap(fragment.requireView().findViewById(R.id.ll_bet))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bets = fragment.requireView().findViewById<RecyclerView>(R.id.bet_options_rv)
        tap((0 until bets.childCount).map { bets.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_view).text.toString() == "20" })
        assertEquals("20", bet.text.toString())
        tap(fragment.requireView().findViewById(R.id.numR))
        assertEquals("50", bet.text.toString())
    }
}
