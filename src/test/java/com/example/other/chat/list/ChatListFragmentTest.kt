package com.example.other.chat.list

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theListShowsTheConversations() {
        backend.signUp("+15550005555")
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to "Hi there"))

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatListFragment.newInstance(1, "home")).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Daria", row.findViewById<TextView>(R.id.name).text.toString())
    }
}
