package com.example.other.chat.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StrangerChatListActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theListShowsConversationsWithPeopleNotFollowed() {
        backend.signUp("+15550007001")
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to """{"type":"text","text":"Hi there"}"""))

        // As GirlActionHelper opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), StrangerChatListActivity::class.java)
        val activity = Robolectric.buildActivity(StrangerChatListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The list is shown (and laid out) once the first page lands.
        backend.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Daria", row.findViewById<TextView>(R.id.name).text.toString())
        // The row shows the text of the message the app sent, not its JSON.
        assertEquals("Hi there", row.findViewById<TextView>(R.id.msg).text.toString())
        // The avatar is a small picture beside the texts, not a block over the row.
        val icon = row.findViewById<android.view.View>(R.id.icon)
        assertTrue("${icon.height} of ${row.height}", icon.height in 1 until row.height / 2)
    }

    @Test
    fun backAndGoMatchCloseTheList() {
        backend.signUp("+15550007011")
        val intent = Intent(RuntimeEnvironment.getApplication(), StrangerChatListActivity::class.java)

        val withBack = Robolectric.buildActivity(StrangerChatListActivity::class.java, intent).setup().get()
        tap(withBack.findViewById(R.id.back))
        assertTrue(withBack.isFinishing)

        // With no strangers' messages the empty tip offers Go match, which leaves for the message list.
        val empty = Robolectric.buildActivity(StrangerChatListActivity::class.java, intent).setup().get()
        val match = empty.findViewById<View>(R.id.match_btn)
        backend.waitFor { match.isShown && match.width > 0 }
        tap(match)
        assertTrue(empty.isFinishing)
    }
}
