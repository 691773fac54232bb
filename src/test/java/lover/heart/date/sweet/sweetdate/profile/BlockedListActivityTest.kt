package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlockedListActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theListShowsWhomTheUserBlocked() {
        backend.signUp("+15550005555")
        backend.post("api/v1/chat/block/Msg", mapOf("girlId" to "p1004", "userType" to "girl", "action" to "block"))

        // As the settings screen opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), BlockedListActivity::class.java)
        val activity = Robolectric.buildActivity(BlockedListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.blocked_list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Daria", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_tip).visibility)
    }
}
