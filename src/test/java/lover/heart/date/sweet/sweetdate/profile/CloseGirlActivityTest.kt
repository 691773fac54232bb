package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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

    @Test
    fun aGirlBlockedSinceLeavesTheListOnAPull() {
        backend.signUp("+15550003337")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CloseGirlActivity::class.java)
            .putExtra(CloseRankPageFragment.ARG_DEVICE_ID, "")
        val activity = Robolectric.buildActivity(CloseGirlActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rank_list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // She is blocked from her profile; back on the list the user pulls it down.
        backend.post("api/v1/chat/block/Msg", mapOf("girlId" to "p1004", "action" to "block"))
        pull(list)
        val tip = activity.findViewById<View>(R.id.no_data_tip)
        backend.waitFor { tip.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(0, list.adapter?.itemCount)
    }

    /** Drags [view] down from its top with the finger, as a user pulls a list to refresh it. */
    private fun pull(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + 10f
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, x, y + 60f * i, 0))
        }
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600f, 0))
        // The spinner settles by an animation that runs as frames are drawn, and its end starts the
        // refresh. Robolectric draws no frames, so that end is reported here as drawing would.
        val swipe = view.parent as ViewGroup
        val ended = View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
        for (i in 0 until swipe.childCount) swipe.getChildAt(i).takeIf { it.animation != null }?.let { ended.invoke(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
