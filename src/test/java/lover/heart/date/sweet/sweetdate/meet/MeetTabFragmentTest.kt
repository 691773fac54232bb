package lover.heart.date.sweet.sweetdate.meet

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.TestBackend
import com.example.config.CommonConfig
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetTabFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun itsTabsComeFromTheServerAndTheRecommendTabShowsItsList() {
        backend.signUp("+15550003333")
        // The home screen starts the room status poll, which brings the meet tabs.
        CommonConfig.getInstance().ensureLoaded()
        backend.waitFor { CommonConfig.getInstance().getCurrentSecondList() != null }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val meet = MeetTabFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, meet).commitNow()
        val view = meet.requireView()
        assertEquals("Recommend", view.findViewById<TextView>(R.id.meet_tab_2).text.toString())
        val pager = view.findViewById<ViewPager>(R.id.meet_view_pager)

        view.findViewById<View>(R.id.recommend).performClick()

        assertEquals(1, pager.currentItem)
        assertTrue(meet.mList[1] is RecommendFragment)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.meet_line_2).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.meet_line_1).visibility)
        // The recommend page lists people from the server.
        val people = { meet.mList[1].view?.findViewById<RecyclerView>(R.id.recommend_rv)?.adapter?.itemCount ?: 0 }
        backend.waitFor { people() > 0 }
        assertTrue(people() > 0)
    }
}
