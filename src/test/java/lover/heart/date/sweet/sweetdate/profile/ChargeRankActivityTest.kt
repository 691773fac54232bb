package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.widget.TextView
import backend.TestBackend
import com.example.config.model.Girl
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.ui.rank.GirlRankTabFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChargeRankActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theGirlRankPutsHerTopSenderOnTop() {
        backend.signUp("+15550003335")
        backend.post("api/v1/chatAccount/refresh", mapOf("nickname" to "Milo"))
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))

        val intent = Intent(RuntimeEnvironment.getApplication(), ChargeRankActivity::class.java)
            .putExtra(GirlRankTabFragment.GIRL, Girl("p1004", "Daria").apply { udid = "p1004" })
        val activity = Robolectric.buildActivity(ChargeRankActivity::class.java, intent).setup().get()
        backend.waitFor { activity.findViewById<TextView>(R.id.one_name)?.text?.isNotEmpty() == true }
        assertEquals("Milo", activity.findViewById<TextView>(R.id.one_name).text.toString())
    }
}
