package com.example.config.adapter

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.model.TagList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class TagAdapterTest {

    @Test
    fun aFourthPickDropsTheOldestAndAPickedTagIsUnpickedByItsSecondTap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = TagAdapter(R.layout.adapter_item_user_tag_num, MutableList(8) { TagList(it, "tag$it") })
        list.adapter = adapter
        activity.setContentView(list)
        val exactly = android.view.View.MeasureSpec.EXACTLY
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, exactly), android.view.View.MeasureSpec.makeMeasureSpec(5000, exactly))
        list.layout(0, 0, 1000, 5000)

        fun tap(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<TextView>(R.id.item_tag).performClick()
            ShadowLooper.idleMainLooper()
        }
        for (p in listOf(3, 0, 2, 1)) tap(p)
        assertEquals(listOf(0, 2, 1), adapter.selectedPositionList)
        Thread.sleep(com.example.config.CLICK_INTERVAL) // a second tap within the click interval is ignored
        tap(2)
        assertEquals(listOf(0, 1), adapter.selectedPositionList)
        val tag3 = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.item_tag)
        assertEquals(R.drawable.item_user_tag_bg, shadowOf(tag3.background).createdFromResId)
    }
}
