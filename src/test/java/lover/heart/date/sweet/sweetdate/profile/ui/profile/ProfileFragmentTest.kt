package lover.heart.date.sweet.sweetdate.profile.ui.profile

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.constants.TaskTabKeys
import backend.TestBackend
import com.example.other.wealthlevel.WealthLevelActivity
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theRewardTaskRowOpensTheWealthLevelTaskTab() {
        // The home screen's last tab.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.profile_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(9, list.adapter?.itemCount)

        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(WealthLevelActivity::class.java.name, next.component?.className)
        assertEquals(TaskTabKeys.rewardTask, next.getStringExtra("TAB_TYPE"))
    }
}
