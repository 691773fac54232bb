package com.example.config.dialog

import android.os.CountDownTimer
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.constants.PaywallKeys
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.model.AllCardList
import com.example.config.model.ConfigDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import java.time.Duration

/** Takes the place of Robolectric's CountDownTimer shadow, which never ticks, so the real timers run on the main looper's clock. */
@Implements(CountDownTimer::class)
class TickingCountDownTimer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [TickingCountDownTimer::class])
class BackPackDialogTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aCardsCountdownOnlyGoesDownAfterTheDialogsViewIsRebuilt() {
        val now = System.currentTimeMillis()
        // A free-call card with an hour left, so the dialog counts down.
        CommonConfig.getInstance().allCards = AllCardList(1, "Free call", now, now + 3_600_000, now, PaywallKeys.freeCalls, "",
            ConfigDetail(), "", "Call her for free", arrayListOf())
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val dialog = BackPackDialog.newInstance(PaywallKeys.freeCalls)
            val fm = activity.supportFragmentManager
            fm.beginTransaction().add(android.R.id.content, dialog).commitNow()
            val time = dialog.requireView().findViewById<TextView>(R.id.dialog_time)
            val looper = shadowOf(Looper.getMainLooper())
            looper.idleFor(Duration.ofMillis(2500))
            // Its view is taken down and put back, as when the page leaves the screen and comes back.
            fm.beginTransaction().detach(dialog).commitNow()
            fm.beginTransaction().attach(dialog).commitNow()

            val shown = mutableListOf<String>()
            repeat(16) {
                looper.idleFor(Duration.ofMillis(250))
                time.text.toString().takeLast(8).let { if (shown.lastOrNull() != it) shown.add(it) }
            }
            assertTrue("the countdown did not run: $shown", shown.size >= 4)
            assertEquals("the countdown went back up: $shown", shown.sortedDescending(), shown)
        } finally {
            CommonConfig.getInstance().allCards = null
        }
    }
}
