package lover.heart.date.sweet.sweetdate.square

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.view.pullloadmorerecyclerview.ViewPager2PullLoadMoreRecyclerView
import lover.heart.date.sweet.sweetdate.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SquareFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theFeedLoadsPostsFromTheServer() {
        backend.signUp("+15550008888")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val square = SquareFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, square).commitNow()
        var list: RecyclerView? = null
        backend.waitFor {
            list = square.view?.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.recyclerView
            (list?.adapter?.itemCount ?: 0) > 0
        }
        assertTrue((list?.adapter?.itemCount ?: 0) > 0)

        // Tapping the "Follow" tab turns the pager, and the tabs follow the pager.
        val tabs = square.requireView().findViewById<MagicIndicator>(R.id.square_tab).navigator as CommonNavigator
        val follow = tabs.getPagerTitleView(2) as TextView
        assertEquals("Follow", follow.text.toString())
        follow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, square.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem)
        val recommend = tabs.getPagerTitleView(0) as TextView
        assertTrue(follow.textSize > recommend.textSize)
        assertEquals(Color.parseColor("#FFFF4444"), follow.currentTextColor)
        assertEquals(Color.parseColor("#99ffffff"), recommend.currentTextColor)
    }
}
