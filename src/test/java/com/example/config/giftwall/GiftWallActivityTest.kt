package com.example.config.giftwall

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GiftWallActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theWallShowsWhoSentWhichGiftToWhom() {
        backend.signUp("+15550002222")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))

        val intent = Intent(RuntimeEnvironment.getApplication(), GiftWallActivity::class.java)
            .putExtra(GiftWallActivity.FROM_PAGE, "test")
        val activity = Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_rv)
        // The page loads on a background thread and lands on the main looper.
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", row.findViewById<TextView>(R.id.gift_count_tv).text.toString())
        assertEquals("Daria", row.findViewById<TextView>(R.id.girl_name).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_data_tip).visibility)
    }

    @Test
    fun scrollingToTheEndOfTheWallAddsTheNextPageOnce() {
        backend.signUp("+15550002223")
        // 11 guests with a new user's 20 coins send two roses each: 22 entries, a full page of 20 and 2 more.
        for (i in 1..11) {
            backend.post("api/v1/device/chat/init", mapOf("clientId" to "fan$i", "nickname" to "Fan $i"))
            repeat(2) {
                backend.post("api/v1/gift/send", mapOf("clientId" to "fan$i", "toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))
            }
        }

        val intent = Intent(RuntimeEnvironment.getApplication(), GiftWallActivity::class.java)
            .putExtra(GiftWallActivity.FROM_PAGE, "test")
        val activity = Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_rv)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(20, list.adapter?.itemCount)
        // What the refresh layout calls when the list is pulled past its end.
        activity.giftWallFragment!!.onLoadMore(activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 20 }
        assertEquals(22, list.adapter?.itemCount)
    }
}
