package lover.heart.date.sweet.sweetdate.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.square.SquareSendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun homeOpensWithTheServersTabsAndItsSquareOpensThePostScreen() {
        // The intent SelectLoginActivity sends once the user is in, here as a guest (home makes the guest on the server).
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        backend.waitFor { "Daria" in texts(root) && "square" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("call", "meet", "square", "rank", "message", "profile", "Hot", "Daria")))
        // Drawn at a readable size: a name has height, a tab title one line.
        assertTrue(find(root, "Daria")!!.height > 0)
        assertEquals(1, find(root, "meet")!!.lineCount)

        // The server's square tab, and its post button once the room status allows posting.
        val bar = activity.findViewById<ViewGroup>(R.id.love_bar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { "square" in texts(it) }.performClick()
        var post: View? = null
        backend.waitFor { post = activity.findViewById(R.id.square_edit_image); post?.isShown == true }
        assertTrue(post!!.isShown)
        post!!.performClick()
        assertEquals(SquareSendActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
