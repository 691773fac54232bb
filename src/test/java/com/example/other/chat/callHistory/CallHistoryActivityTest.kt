package com.example.other.chat.callHistory

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.other.CallHistoryActivity
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.chat.detail.ChatDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
class CallHistoryActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theHistoryListsThePersonCalled() {
        backend.signUp("+15550007002")
        backend.post("api/v2/chat/playStart", mapOf("girlId" to "p1004", "callType" to "call"))

        // As the chat list's call-history entry opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), CallHistoryActivity::class.java)
        val activity = Robolectric.buildActivity(CallHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row spans the screen, and a pull on the refresh layout reloads the list it holds.
        assertEquals(activity.window.decorView.width, row.width)
        assertSame(activity.findViewById(R.id.refresh_layout), list.parent)
        assertEquals("Daria", row.findViewById<TextView>(R.id.user_name).text.toString())
        // The row's message button opens the chat with her, its video button her profile.
        val app = RuntimeEnvironment.getApplication()
        tap(row.findViewById(R.id.message_iv))
        assertEquals(ChatDetailActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        tap(row.findViewById(R.id.video_iv))
        assertEquals(AuthorDetailActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun backAndGoMatchCloseTheHistory() {
        backend.signUp("+15550007012")
        val intent = Intent(RuntimeEnvironment.getApplication(), CallHistoryActivity::class.java)

        val withBack = Robolectric.buildActivity(CallHistoryActivity::class.java, intent).setup().get()
        tap(withBack.findViewById(R.id.back))
        assertTrue(withBack.isFinishing)

        // With no calls yet the no-data tip offers Go match, which leaves for the message list.
        val empty = Robolectric.buildActivity(CallHistoryActivity::class.java, intent).setup().get()
        val match = empty.findViewById<View>(R.id.match_btn)
        backend.waitFor { match.isShown && match.width > 0 }
        tap(match)
        assertTrue(empty.isFinishing)
    }
}
