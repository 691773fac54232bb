package com.example.other.chat.callHistory

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.other.CallHistoryActivity
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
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
    }
}
