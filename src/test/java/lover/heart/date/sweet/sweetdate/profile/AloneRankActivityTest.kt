package lover.heart.date.sweet.sweetdate.profile

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        // The page on screen offers the server's rules in a popup.
        var rules: View? = null
        backend.waitFor { rules = shown(activity.window.decorView, R.id.rules); rules != null }
        tap(rules!!)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        tap(activity.findViewById<ImageView>(R.id.back))
        assertTrue(activity.isFinishing)
    }

    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id && view.getGlobalVisibleRect(Rect()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }
}
