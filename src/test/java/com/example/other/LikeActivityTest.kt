package com.example.other

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.LikePageKeys
import backend.TestBackend
import com.example.config.CommonConfig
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
class LikeActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun open(page: String): LikeActivity {
        // As the chat list's "follow" and "like me" entries open it.
        val intent = Intent(RuntimeEnvironment.getApplication(), LikeActivity::class.java)
            .putExtras(Bundle().apply { putString(LikeActivity.getPageType(), page) })
        return Robolectric.buildActivity(LikeActivity::class.java, intent).setup().get()
    }

    @Test
    fun theILikePageListsWhomTheUserFollows() {
        backend.signUp("+15550005555")
        CommonConfig.getInstance().userId = "+15550005555"
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1004"))
        val activity = open(LikePageKeys.iLikePage)
        assertEquals(activity.getString(R.string.likeacitivty_title2), activity.findViewById<TextView>(R.id.title_tv).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row spans the screen, and a pull on the refresh layout reloads the list it holds.
        assertEquals(activity.window.decorView.width, row.width)
        assertSame(activity.findViewById(R.id.swipe), list.parent)
        assertEquals("Daria", row.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun aRowsIconsOpenHerChatAndHerProfileAndBackLeaves() {
        backend.signUp("+15550005557")
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1004"))
        val activity = open(LikePageKeys.iLikePage)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        tap(row.findViewById(R.id.msg_icon))
        assertEquals(ChatDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(row.findViewById(R.id.video_call_icon))
        assertEquals(AuthorDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity.findViewById(R.id.back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyLikeMePageSendsTheUserToTheMessages() {
        backend.signUp("+15550005558")
        val activity = open(LikePageKeys.likeMePage)
        tap(activity.findViewById(R.id.match_btn))
        assertTrue(activity.isFinishing)
    }
}
