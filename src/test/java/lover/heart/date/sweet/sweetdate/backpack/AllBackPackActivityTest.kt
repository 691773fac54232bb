package lover.heart.date.sweet.sweetdate.backpack

import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.constants.PaywallKeys
import app.constants.PropKeys
import backend.TestBackend
import com.video.omeet.live.meet.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AllBackPackActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aNewUsersBackpackOpensWithOnlyTheAllTab() {
        backend.signUp("+15550006666")
        // As GirlActionHelper.openBackpack builds it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AllBackPackActivity::class.java)
            .putExtra(AllBackPackFragment.ACTIVITYTYPE, PropKeys.backPack)
            .putExtra(AllBackPackFragment.FRAGMENTTYPE, PaywallKeys.all)
        val activity = Robolectric.buildActivity(AllBackPackActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.back_pack_pager)
        backend.waitFor { pager.adapter != null }
        assertEquals(1, pager.adapter?.itemCount)
        assertEquals("My backpack", activity.findViewById<TextView>(R.id.title_tv).text.toString())
    }
}
