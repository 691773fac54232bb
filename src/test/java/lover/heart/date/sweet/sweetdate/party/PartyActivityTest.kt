package lover.heart.date.sweet.sweetdate.party

import android.content.Intent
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
class PartyActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun thePartyPageListsTheRoomsThatAreLive() {
        backend.signUp("+15550007777")
        // As the home screen opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), PartyActivity::class.java)
        val activity = Robolectric.buildActivity(PartyActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recommend_rv)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter?.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Samba warm-up", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.bfc).text.toString())
    }
}
