package com.example.config.lottery

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import backend.TestBackend
import com.example.config.R
import com.example.config.view.lottery.LotteryGameView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LotteryGameFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theDailyFreeSpinOrdersAPrizeFromTheWheel() {
        backend.signUp("+15550003333")

        // The home screen shows the wheel beside its content, as on HOME_SHOW_LOTTERY_GAME.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val content = View(activity).also { root.addView(it) }
        val fragment = LotteryGameFragment.newInstance()
        fragment.show(activity, content)

        backend.waitFor { fragment.wheelLotteryModel != null }
        assertEquals(9, fragment.wheelLotteryModel!!.itemList!!.size)
        val shown = { id: Int -> fragment.requireView().findViewById<View>(id).visibility == View.VISIBLE }
        assertTrue("a new user's first spin is free", shown(R.id.free_tv) && !shown(R.id.coins_ll))
        tap(fragment.requireView().findViewById(R.id.draw_iv))
        backend.waitFor { fragment.isClickStart }
        assertTrue("the order came back with a prize and the wheel turns", fragment.isClickStart)
        assertEquals(false, fragment.isOrder)
        // Robolectric's TextureView gives no canvas, so the wheel would turn for the rest of the run.
        fragment.requireView().findViewById<LotteryGameView>(R.id.lottery_view).setStartFlags(false)
    }
}
