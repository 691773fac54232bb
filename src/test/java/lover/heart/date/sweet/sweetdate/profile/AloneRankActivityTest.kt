package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import backend.TestBackend
import com.example.config.CommonConfig
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.ui.rank.CPRankPageFragment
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
class AloneRankActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theAloneRankShowsTheRankAndItsBackButtonClosesIt() {
        backend.signUp("+15550003334")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))

        val intent = Intent(RuntimeEnvironment.getApplication(), AloneRankActivity::class.java)
        val activity = Robolectric.buildActivity(AloneRankActivity::class.java, intent).setup().get()
        backend.waitFor { activity.findViewById<TextView>(R.id.one_name)?.text?.isNotEmpty() == true }
        assertEquals("Daria", activity.findViewById<TextView>(R.id.one_name).text.toString())
        // The page on screen offers the server's rules in a popup.
        var rules: View? = null
        backend.waitFor { rules = shown(activity.window.decorView, R.id.rules); rules != null }
        tap(rules!!)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        tap(activity.findViewById<ImageView>(R.id.back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refreshingTheCoupleRankShowsEachCoupleOnce() {
        backend.signUp("+15550003335")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))
        // The server's config brings the couple tab (girl, boy, newGirls, cp).
        CommonConfig.getInstance().loadConfig(true)
        backend.waitFor { CommonConfig.getInstance().configData != null }
        try {
            val activity = Robolectric.buildActivity(AloneRankActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), AloneRankActivity::class.java)).setup().get()
            activity.findViewById<ViewPager2>(R.id.rank_pager).setCurrentItem(3, false)
            var page: CPRankPageFragment? = null
            backend.waitFor { page = cpPage(activity.supportFragmentManager); (page?.mAdatper?.itemCount ?: 0) > 0 }
            assertEquals(1, page!!.mAdatper!!.itemCount)

            // A second couple today, then the refresh a pull on the list runs.
            backend.post("api/v1/gift/send", mapOf("toId" to "p1001", "type" to "chat", "giftName" to "Rose", "num" to "1"))
            page!!.loadData()
            backend.waitFor { page!!.mAdatper!!.itemCount != 1 }
            assertEquals(2, page!!.mAdatper!!.itemCount)
        } finally {
            CommonConfig.getInstance().configData = null
        }
    }

    private fun cpPage(fm: FragmentManager): CPRankPageFragment? = fm.fragments.firstNotNullOfOrNull {
        if (it is CPRankPageFragment && it.isResumed) it else cpPage(it.childFragmentManager)
    }

    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id && view.getGlobalVisibleRect(Rect()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }
}
