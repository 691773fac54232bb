package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.TestBackend
import com.example.other.author.AuthorDetailActivity
import lover.heart.date.sweet.sweetdate.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RankActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun open(): RankActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RankActivity::class.java)
        val activity = Robolectric.buildActivity(RankActivity::class.java, intent).setup().get()
        backend.waitFor { activity.findViewById<TextView>(R.id.one_name)?.text?.isNotEmpty() == true }
        return activity
    }

    private fun shows(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    private fun titles(activity: RankActivity, indicator: Int) =
        (activity.findViewById<MagicIndicator>(indicator).navigator as CommonNavigator).titleContainer

    @Test
    fun theDailyRankPutsTheGiftReceiverOnTopAndHerNameOpensHerProfile() {
        backend.signUp("+15550003333")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))
        val activity = open()
        assertEquals("Daria", activity.findViewById<TextView>(R.id.one_name).text.toString())
        for ((id, text) in listOf(R.id.one_age to "27", R.id.one_location to "RU", R.id.one_heart_num to "10")) {
            val view = activity.findViewById<TextView>(id)
            assertEquals(text, view.text.toString())
            assertTrue(shows(view))
        }

        tap(activity.findViewById(R.id.one_name))
        assertEquals(AuthorDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The call button first offers the call (and VIP's discount on it).
        tap(activity.findViewById(R.id.one_video_call))
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }

    @Test
    fun fromFourthPlaceTheGirlsAreRowsUnderTheTopThree() {
        // Three users, two roses each: six girls on the daily rank.
        for ((i, girls) in listOf(listOf("p1001", "p1002"), listOf("p1003", "p1004"), listOf("p1005", "p1006")).withIndex()) {
            backend.signUp("+1555000334$i")
            girls.forEach { backend.post("api/v1/gift/send", mapOf("toId" to it, "type" to "chat", "giftName" to "Rose", "num" to "1")) }
        }
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rank_list)
        backend.waitFor { list.findViewHolderForAdapterPosition(2) != null }
        val fourth = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("4", fourth.findViewById<TextView>(R.id.tv_position).text.toString())
        tap(fourth)
        assertEquals(AuthorDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.iv_call))
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }

    @Test
    fun theRulesShowTheTabsSwitchTheRanksAndBackCloses() {
        backend.signUp("+15550003355")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))
        val activity = open()

        tap(activity.findViewById(R.id.rules))
        val rules = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(rules.isShowing)
        tap(rules.contentView.findViewById(R.id.close))
        assertFalse(rules.isShowing)

        // The daily and weekly tabs of the receivers' rank, then the senders' rank.
        tap(titles(activity, R.id.rank_tab).getChildAt(1))
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        tap(titles(activity, com.video.omeet.live.meet.R.id.b1j).getChildAt(1))
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.rank_pager).currentItem)
        tap(titles(activity, com.video.omeet.live.meet.R.id.b1j).getChildAt(0))
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.rank_pager).currentItem)

        tap(activity.findViewById(R.id.back))
        assertTrue(activity.isFinishing)
    }
}
