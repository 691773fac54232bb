package lover.heart.date.sweet.sweetdate.backpack.calls

import android.content.Intent
import android.widget.TextView
import app.constants.PaywallKeys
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
class FreeOrDiscountActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aFreeCallCardOpensTheFreeCallsPage() {
        // As HomeFragment.startFreeOrDiscount builds it from a backpack card.
        val intent = Intent(RuntimeEnvironment.getApplication(), FreeOrDiscountActivity::class.java)
            .putExtra("PARAMS_TYPE", PaywallKeys.freeCalls)
            .putExtra("PARAMS_ID", 1)
            .putExtra("PREVIOUS_PAGE", "backpack")
        val activity = Robolectric.buildActivity(FreeOrDiscountActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.free_calls_title),
            activity.findViewById<TextView>(R.id.title_tv).text.toString())
    }
}
