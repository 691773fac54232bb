package com.example.other.chat.list

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.tap

@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theListShowsTheConversations() {
        backend.signUp("+15550005555")
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to """{"type":"text","text":"Hi there"}"""))

        // With the privacy settings on, the tip over the settings button is shown too.
        CommonConfig.getInstance().setShowPrivacySetting(true)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = controller.get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatListFragment.newInstance(1, "home")).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Daria", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Hi there", row.findViewById<TextView>(R.id.msg).text.toString())

        // A tap on the row, through the window, opens the chat with her (no view lies over the list).
        tap(row)
        CommonConfig.getInstance().setShowPrivacySetting(false)
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat?.component?.className)
        assertEquals("p1004", chat.extras?.getString(ChatDetailActivity.param1Key))

        // Back from a chat that sent another text, the list is loaded again with it as the last.
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to """{"type":"text","text":"See you"}"""))
        controller.pause().resume()
        val msg = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.msg)?.text.toString() }
        backend.waitFor { msg() == "See you" }
        assertEquals("See you", msg())

        // A gift as the last message shows as one.
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "gift", "content" to """{"id":1}"""))
        controller.pause().resume()
        backend.waitFor { msg() == "[gift]" }
        assertEquals("[gift]", msg())
    }
}
