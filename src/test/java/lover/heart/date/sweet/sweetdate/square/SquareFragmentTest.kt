package lover.heart.date.sweet.sweetdate.square

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.DeviceIdentity
import com.example.config.view.pullloadmorerecyclerview.ViewPager2PullLoadMoreRecyclerView
import com.example.other.wealthlevel.WealthLevelActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.my.MySquareActivity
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
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        // The pager holds the feed under the tabs, over most of the screen.
        assertTrue(square.requireView().findViewById<ViewPager2>(R.id.viewpager).height > square.requireView().height / 2)

        // Tapping the "Follow" tab turns the pager, and the tabs follow the pager.
        val tabs = square.requireView().findViewById<MagicIndicator>(R.id.square_tab).navigator as CommonNavigator
        val follow = tabs.getPagerTitleView(2) as TextView
        assertEquals("Follow", follow.text.toString())
        tap(follow)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, square.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem)
        val recommend = tabs.getPagerTitleView(0) as TextView
        assertTrue(follow.textSize > recommend.textSize)
        assertEquals(Color.parseColor("#FFFF4444"), follow.currentTextColor)
        assertEquals(Color.parseColor("#99ffffff"), recommend.currentTextColor)
    }

    /** The guest home makes for this device, a post of theirs, and the square tab opened. */
    private fun openWithAGuestsPost(): Pair<FragmentActivity, SquareFragment> {
        backend.post("api/v1/device/chat/init", mapOf("clientId" to DeviceIdentity.deviceId, "nickname" to "Guest"))
        backend.post("api/v1/moment/add", mapOf("content" to "Morning swim at the lake", "momentType" to "text"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val square = SquareFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, square).commitNow()
        return host to square
    }

    @Test
    fun aGuestsPostLeadsTheFeedAndIsUnderMyPosts() {
        val (host, square) = openWithAGuestsPost()
        fun first(list: () -> RecyclerView?): String? {
            backend.waitFor { list()?.getChildAt(0) != null }
            return list()?.getChildAt(0)?.findViewById<TextView>(R.id.item_content)?.text?.toString()
        }
        assertEquals("Morning swim at the lake", first { square.view?.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list)?.recyclerView })

        tap(square.requireView().findViewById(R.id.my_moments))
        val mine = Robolectric.buildActivity(MySquareActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = mine.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list).recyclerView
        assertEquals("Morning swim at the lake", first { list })
        assertEquals(1, list.adapter?.itemCount)
    }

    @Test
    fun theTopButtonsAndAPostsButtonsReachTheirJobs() {
        val (host, square) = openWithAGuestsPost()
        val view = square.requireView()
        val list = { view.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list).recyclerView }
        backend.waitFor { view.findViewById<View>(R.id.square_list) != null && list().getChildAt(1) != null }

        tap(view.findViewById(R.id.iv_notification))
        assertEquals(SquareNotificationActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        tap(view.findViewById(R.id.wealth_level_iv))
        assertEquals(WealthLevelActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)

        // A post's buttons: on a text-only post the plain menu button and the likes row open the post;
        // on someone else's post with pictures the menu button offers the report.
        val row = { text: String -> (0 until list().childCount).map { list().getChildAt(it) }.first { it.findViewById<TextView>(R.id.item_content).text.toString() == text } }
        tap(row("Morning swim at the lake").findViewById(R.id.square_report1))
        assertEquals(SquareDetailsActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        val pictured = (0 until list().childCount).map { list().getChildAt(it) }.first { it.findViewById<View>(R.id.square_report).isShown }
        tap(pictured.findViewById(R.id.square_report))
        val report = host.supportFragmentManager.findFragmentByTag("SquareReportDialog") as DialogFragment
        report.dismissNow()
        tap(row("Morning swim at the lake").findViewById(R.id.like_ll))
        assertEquals(SquareDetailsActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)

        // The type menu drops down under its button; a finger picks the girls' posts.
        tap(view.findViewById(R.id.select_type))
        tap(view.findViewById(R.id.girl_square))
        assertEquals(View.GONE, view.findViewById<View>(R.id.pop_menus).visibility)
        assertEquals(host.getString(R.string.a89), view.findViewById<TextView>(R.id.select_type).text.toString())
    }

    @Test
    fun aPostReportedForItsFirstReasonReachesTheServerUnderThatReason() {
        val (host, square) = openWithAGuestsPost()
        val list = { square.requireView().findViewById<ViewPager2PullLoadMoreRecyclerView?>(R.id.square_list)?.recyclerView }
        backend.waitFor { list()?.getChildAt(1) != null }
        val rows = list()!!
        val pictured = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.square_report).isShown }
        tap(pictured.findViewById(R.id.square_report))
        val form = (host.supportFragmentManager.findFragmentByTag("SquareReportDialog") as DialogFragment).requireView()
        tap(form.findViewById(R.id.sexy))
        tap(form.findViewById(R.id.report))
        backend.waitFor { backend.server.api.reports.isNotEmpty() }
        // The same reason as the profile's and the chat's report forms send for it.
        assertEquals("sexy", backend.server.api.reports.single().reason)
    }
}
