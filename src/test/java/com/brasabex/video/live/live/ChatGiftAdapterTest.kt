package com.brasabex.video.live.live

import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.example.config.ActivityViewManager
import com.example.config.model.gift.GiftModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatGiftAdapterTest {

    @Test
    fun rowShowsTheGiftAndATapReportsIt() {
        val app = RuntimeEnvironment.getApplication()
        ActivityViewManager.appContext = app
        val gift = GiftModel().apply { name = "rose"; coins = 30 }
        var tapped: GiftModel? = null
        val adapter = ChatGiftAdapter(arrayListOf(gift), object : ChatGiftAdapter.GiftClickListener {
            override fun onGiftClick(gift: GiftModel) { tapped = gift }
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals("rose", (holder as ChatGiftAdapter.ChatGiftViewHolder).name.text.toString())
        assertEquals("30", holder.price.text.toString())
        holder.itemView.performClick()
        assertSame(gift, tapped)
    }
}
