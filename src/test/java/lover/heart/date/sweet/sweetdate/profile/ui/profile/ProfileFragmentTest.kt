package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.constants.TaskTabKeys
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.other.wealthlevel.WealthLevelActivity
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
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

    /** The bottom bar's cell titled [title]. */
    private fun tab(view: View, title: String): View? = when (view) {
        is TextView -> view.takeIf { it.text == title }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tab(view.getChildAt(it), title) }
        else -> null
    }

    @Test
    fun aGuestSeesTheServersCoinsOnTheProfileTab() {
        CommonConfig.instance.coinBalance = 0
        // The intent SelectLoginActivity sends after the guest login; home signs the guest in with the server.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val home = Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()
        // The user taps the profile tab.
        tap(tab(home.window.decorView, "profile")!!.parent.parent as View)
        // 20 coins: the server's balance of a new user (the seed's).
        val coinsRow = {
            val list = home.findViewById<RecyclerView>(R.id.profile_list)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.profile_item_desc)?.text.toString() == "20"
        }
        backend.waitFor(coinsRow)
        assertTrue(coinsRow())
        // The ID row copies the user's id.
        tap(home.findViewById(R.id.profile_udid_ll))
        val clipboard = home.getSystemService(ClipboardManager::class.java)
        assertEquals(DeviceIdentity.getDeviceId(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Home loaded the server's config into the shared CommonConfig; later tests start without it, as before.
        CommonConfig.instance.configData = null
    }
}
