package lover.heart.date.sweet.sweetdate.square

import android.content.Intent
import android.view.View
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
class SquareNotificationActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun withNoCommentsOnTheUsersPostsTheEmptyPageShowsAndItsButtonCloses() {
        backend.signUp("+15550007711")
        // As the square's bell opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SquareNotificationActivity::class.java)
        val activity = Robolectric.buildActivity(SquareNotificationActivity::class.java, intent).setup().get()
        backend.waitFor { activity.findViewById<View>(R.id.square_empty_cl)?.visibility == View.VISIBLE }
        assertEquals(activity.getString(com.video.omeet.live.meet.R.string.a44),
            activity.findViewById<TextView>(R.id.square_empty_tv).text.toString())
        activity.findViewById<View>(R.id.square_empty_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
