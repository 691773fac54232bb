package lover.heart.date.sweet.sweetdate.backpack

import android.content.Intent
import android.graphics.Rect
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.constants.PaywallKeys
import app.constants.PropKeys
import backend.TestBackend
import com.video.omeet.live.meet.R
import org.junit.Assert.assertEquals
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
}
