package lover.heart.date.sweet.sweetdate.backpack.calls

import android.content.Intent
import android.widget.TextView
import app.constants.PaywallKeys
import backend.TestBackend
import com.example.other.author.AuthorDetailActivity
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.video.omeet.live.meet.R
import org.junit.Assert.assertEquals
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
class FreeOrDiscountActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aFreeCallCardOpensTheFreeCallsPageWithTheGirlsOnlineForACall() {
        backend.signUp("+15550008888")
        // As HomeFragment.startFreeOrDiscount builds it from a backpack card.
        val intent = Intent(RuntimeEnvironment.getApplication(), FreeOrDiscountActivity::class.java)
            .putExtra("PARAMS_TYPE", PaywallKeys.freeCalls)
            .putExtra("PARAMS_ID", 1)
            .putExtra("PREVIOUS_PAGE", "backpack")
        val activity = Robolectric.buildActivity(FreeOrDiscountActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.free_calls_title),
            activity.findViewById<TextView>(R.id.title_tv).text.toString())
        // The server's first page: the girls online for a call now, eight in the seed.
        val list = activity.findViewById<PullLoadMoreRecyclerView>(R.id.listRv).recyclerView
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, list.adapter?.itemCount)

        // A tap on a girl's card opens her profile.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.a82))
        assertEquals(AuthorDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
