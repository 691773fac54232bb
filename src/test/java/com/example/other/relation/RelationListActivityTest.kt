package com.example.other.relation

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import backend.TestBackend
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.example.other.R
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
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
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

    @Test
    fun aRowsButtonsMessageCallAndRemoveHerAndBackCloses() {
        backend.signUp("+15550005556")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(RelationListActivity::class.java, Intent(app, RelationListActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_relation_list)
        backend.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView

        tap(row.findViewById(R.id.iv_message))
        assertEquals(ChatDetailActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // A call goes to her video page.
        tap(row.findViewById(R.id.video_call))
        assertEquals(PlayVideoNewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Remove asks first; OK takes her off the list on the server.
        tap(row.findViewById(R.id.iv_remove))
        val confirm = shadowOf(app).latestPopupWindow!!
        tap(confirm.contentView.findViewById(R.id.hint_ok_tv))
        backend.waitFor { list.adapter?.itemCount == 0 }
        var left: Int? = null
        ApiManager.getRelationList(0, 20).subscribe { left = it.itemList?.size ?: 0 }
        backend.waitFor { left != null }
        assertEquals(0, left)

        tap(activity.findViewById(R.id.back))
        assertTrue(activity.isFinishing)
    }
}
