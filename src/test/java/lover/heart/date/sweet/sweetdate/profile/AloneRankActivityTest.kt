package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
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
        activity.findViewById<ImageView>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
