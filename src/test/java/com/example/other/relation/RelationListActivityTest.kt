package com.example.other.relation

import android.app.Application
import android.content.Intent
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelationListActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theCloseListShowsTheGirlTheUserSentAGift() {
        backend.signUp("+15550005555")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))

        val intent = Intent(RuntimeEnvironment.getApplication(), RelationListActivity::class.java)
        val activity = Robolectric.buildActivity(RelationListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_relation_list)
        backend.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.height > 0)
        assertEquals("Daria", row.findViewById<TextView>(R.id.nick_name).text.toString())
    }
}
