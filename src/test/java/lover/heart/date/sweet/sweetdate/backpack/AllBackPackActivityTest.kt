package lover.heart.date.sweet.sweetdate.backpack

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.constants.PaywallKeys
import app.constants.PropKeys
import backend.TestBackend
import com.example.config.backpack.BackPackItemAdapter
import com.example.config.model.AllCardList
import com.example.config.model.ConfigDetail
import com.video.omeet.live.meet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class AllBackPackActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aNewUsersBackpackOpensWithOnlyTheAllTabAndLinksToTheHistory() {
        backend.signUp("+15550006666")
        // As GirlActionHelper.openBackpack builds it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AllBackPackActivity::class.java)
            .putExtra(AllBackPackFragment.ACTIVITYTYPE, PropKeys.backPack)
            .putExtra(AllBackPackFragment.FRAGMENTTYPE, PaywallKeys.all)
        val activity = Robolectric.buildActivity(AllBackPackActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.back_pack_pager)
        backend.waitFor { pager.adapter != null }
        assertEquals(1, pager.adapter?.itemCount)
        val title = activity.findViewById<TextView>(R.id.title_tv)
        assertEquals("My backpack", title.text.toString())
        assertTrue(title.isShown && title.getGlobalVisibleRect(Rect()))

        // The link to the used and expired cards opens the history on the same tab.
        tap(activity.findViewById(R.id.invalid))
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(AllBackPackActivity::class.java.name, history.component?.className)
        assertEquals(PropKeys.invalidPropsMessage, history.getStringExtra(AllBackPackFragment.ACTIVITYTYPE))
        assertEquals(PaywallKeys.all, history.getStringExtra(AllBackPackFragment.FRAGMENTTYPE))
    }

    @Test
    fun cardsBelowADeletedCardKeepCountingDown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val now = System.currentTimeMillis()
        // Three free-call cards that each expire in an hour, so each row counts down.
        fun card(id: Int) = AllCardList(id, "Free call", now, now + 3_600_000, now, PaywallKeys.freeCalls, "",
            ConfigDetail(), "", "", arrayListOf())
        val adapter = BackPackItemAdapter(PropKeys.backPack)
        list.adapter = adapter
        adapter.setData(arrayListOf(card(1), card(2), card(3)))
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))

        adapter.deleteData(1)
        looper.idleFor(Duration.ofSeconds(2))
        fun shown(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
            .findViewById<TextView>(com.example.config.R.id.item_content).text.toString()
        val before = listOf(shown(0), shown(1))
        looper.idleFor(Duration.ofSeconds(3))
        assertNotEquals(before[0], shown(0))
        assertNotEquals(before[1], shown(1))
    }
}
