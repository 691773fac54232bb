package com.example.other.chat.list

import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.model.MsgList
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

        // A tap on the row, through the window, opens the chat (no view lies over the list).
        val opened = mutableListOf<Any>()
        val home = object { @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_DETAIL_CHAT")]) fun open(item: MsgList.ItemList) { opened.add(item) } }
        RxBus.get().register(home)
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            host.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + row.width / 2f, at[1] + row.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        RxBus.get().unregister(home)
        CommonConfig.getInstance().setShowPrivacySetting(false)
        assertEquals(1, opened.size)

        // Back from a chat that sent another text, the list is loaded again with it as the last.
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to """{"type":"text","text":"See you"}"""))
        controller.pause().resume()
        val msg = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.msg)?.text.toString() }
        backend.waitFor { msg() == "See you" }
        assertEquals("See you", msg())
    }
}
