package lover.heart.date.sweet.sweetdate.spin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import com.example.cache.NoLoadVideo
import com.example.config.CLICK_INTERVAL
import com.example.config.CommonConfig
import com.example.config.coin.AddActivity
import com.example.config.model.NewSpecialBean
import com.example.config.model.SkuModel
import com.example.other.author.AuthorDetailActivity
import com.example.other.play.PlayVideoNewActivity
import lover.heart.date.sweet.sweetdate.R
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
import org.robolectric.annotation.Config
import testutil.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SpinActivityTest {
    @get:Rule
    val backend = TestBackend()

    /** Opens the screen as the home screen's spin entrance does and lets the opening pick's reels settle. */
    private fun openSettled(phone: String): SpinActivity {
        backend.signUp(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), SpinActivity::class.java)
        val activity = Robolectric.buildActivity(SpinActivity::class.java, intent).setup().get()
        settle(activity)
        return activity
    }

    /** The reels stop one after another; the third one settling shows the girl and enables the spin. */
    private fun settle(activity: SpinActivity) {
        val name = activity.findViewById<TextView>(R.id.player1_name)
        val spin = activity.findViewById<View>(R.id.spin)
        backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); name.text.isNotEmpty() && spin.isEnabled }
    }

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun eachSpinIsConfirmedAndUsedUpPicksDisableTheSpin() {
        val activity = openSettled("+15550008888")
        val label = activity.findViewById<TextView>(R.id.spin_label)
        assertEquals(activity.getString(R.string.spin_times, 1, 3), label.text.toString())

        for (picked in 2..3) {
            // The button counts no second tap within its guard time (on the wall clock).
            Thread.sleep(CLICK_INTERVAL)
            settle(activity)
            // The finger lands on the spin button's label; the button asks to confirm.
            tap(label)
            val confirm = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            assertTrue(confirm.isShowing)
            tap(confirm.contentView.findViewById(R.id.hint_ok_tv))
            backend.waitFor { label.text.toString() == activity.getString(R.string.spin_times, picked, 3) }
            assertEquals(activity.getString(R.string.spin_times, picked, 3), label.text.toString())
        }
        assertFalse(activity.findViewById<View>(R.id.spin).isEnabled)
    }

    @Test
    fun theReelsSettleOnThePickedGirlWhoseInfoOpensHerProfile() {
        val activity = openSettled("+15550008899")
        for ((info, name) in listOf(R.id.user1_info to R.id.player1_name, R.id.user2_info to R.id.player2_name, R.id.user3_info to R.id.player3_name)) {
            assertTrue(activity.findViewById<TextView>(name).text.isNotEmpty())
            tap(activity.findViewById(info))
            assertEquals(AuthorDetailActivity::class.java.name, started(activity))
        }
    }

    @Test
    fun theCallButtonCallsThePickedGirl() {
        val activity = openSettled("+15550008877")
        tap(activity.findViewById(R.id.show_call))
        assertEquals(PlayVideoNewActivity::class.java.name, started(activity))
    }

    @Test
    fun theRechargeButtonOpensTheCoinShop() {
        val activity = openSettled("+15550008866")
        tap(activity.findViewById(R.id.recharge_coin))
        assertEquals(AddActivity::class.java.name, started(activity))
    }

    @Test
    fun aTapOnAGirlsTileStartsHerVideo() {
        val activity = openSettled("+15550008855")
        val player = activity.findViewById<NoLoadVideo>(R.id.player1)
        tap(player.findViewById(R.id.thumb))
        assertTrue(player.isInPlayingState)
    }

    @Test
    fun aRunningOfferShowsItsCoinsBesideItsTimeOnTheRechargeButton() {
        CommonConfig.getInstance().skuModel = SkuModel().apply {
            id = 7; goodsId = "coins_100"; title = "100 coins"; price = 0.99; type = "Coins"; num = 100
            expireTime = System.currentTimeMillis() + 600_000
            newSpecialBean = NewSpecialBean(baseCoins = 100, extraCoins = 50)
        }
        try {
            val button = openSettled("+15550008844").findViewById<ViewGroup>(R.id.recharge_coin)
            val coins = button.getChildAt(0) as TextView
            assertEquals("150", coins.text.toString())
            assertTrue(coins.isShown)
        } finally {
            CommonConfig.getInstance().skuModel = null
        }
    }
}
