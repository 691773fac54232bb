package com.example.other

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.LikePageKeys
import backend.TestBackend
import com.example.config.CommonConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LikeActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theILikePageListsWhomTheUserFollows() {
        backend.signUp("+15550005555")
        CommonConfig.getInstance().userId = "+15550005555"
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1004"))
        // As the chat list's "follow" entry opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), LikeActivity::class.java)
            .putExtras(Bundle().apply { putString(LikeActivity.getPageType(), LikePageKeys.iLikePage) })
        val activity = Robolectric.buildActivity(LikeActivity::class.java, intent).setup().get()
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
}
