package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.ui.rank.CloseRankPageFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CloseGirlActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theCloseGirlListShowsTheGirlTheUserSentAGift() {
        backend.signUp("+15550003336")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))

        val intent = Intent(RuntimeEnvironment.getApplication(), CloseGirlActivity::class.java)
            .putExtra(CloseRankPageFragment.ARG_DEVICE_ID, "")
        val activity = Robolectric.buildActivity(CloseGirlActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rank_list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Daria", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.video.omeet.live.meet.R.id.tv_nick_name).text.toString())
    }
}
