package lover.heart.date.sweet.sweetdate.square

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.view.pullloadmorerecyclerview.ViewPager2PullLoadMoreRecyclerView
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
    }
}
