package com.example.config.sevendaystask

import android.graphics.Rect
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SevenDaysTaskActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun showsTheCoinBalanceAndTheTaskListAndClosesOnBack() {
        CommonConfig.instance.coinBalance = 120
        val activity = Robolectric.buildActivity(SevenDaysTaskActivity::class.java).setup().get()

        assertEquals("120", activity.findViewById<TextView>(R.id.coins_tv).text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SevenDaysTaskFragment)

        tap(activity.findViewById<ImageView>(R.id.back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFinishedTasksRewardIsClaimedAndItsRewardAnimationClosesWhenItEnds() {
        backend.signUp("+15550008888")
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1004"))
        val activity = Robolectric.buildActivity(SevenDaysTaskActivity::class.java).setup().get()
        val rows = { activity.findViewById<RecyclerView>(R.id.task_list) }
        backend.waitFor { rows()?.findViewHolderForAdapterPosition(0) != null }

        // The follow task is done, as its row says: its button claims the reward and the reward dialog plays its animation once.
        val row = rows().findViewHolderForAdapterPosition(0)!!.itemView
        for ((id, text) in listOf(R.id.item_desc to "follow (1/1)", R.id.item_coins_tv to "+10")) {
            val view = row.findViewById<TextView>(id)
            assertEquals(text, view.text.toString())
            assertTrue(view.isShown && view.getGlobalVisibleRect(Rect()))
        }
        tap(row.findViewById<TextView>(R.id.item_btn))
        val dialog = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        backend.waitFor { dialog()?.isShowing == true }
        assertTrue(dialog()!!.isShowing)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertFalse(dialog()!!.isShowing)
        // The header shows the server's balance: 20 for a new user, 10 for the task (the seed's).
        val coins = { activity.findViewById<TextView>(R.id.coins_tv).text.toString() }
        backend.waitFor { coins() == "30" }
        assertEquals("30", coins())
    }
}
