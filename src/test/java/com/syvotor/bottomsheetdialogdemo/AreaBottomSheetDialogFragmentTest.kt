package com.syvotor.bottomsheetdialogdemo

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.model.TagData
import com.example.config.model.TagList
import com.video.omeet.live.meet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AreaBottomSheetDialogFragmentTest {

    @Test
    fun eachAreaGetsARowAndSubmitSavesTheTappedTag() {
        val asia = TagList(1, "Asia")
        val europe = TagList(2, "Europe")
        CommonConfig.getInstance().tagData = TagData(mapOf("Main Area:" to listOf(asia, europe)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val sheet = AreaBottomSheetDialogFragment.newInstance()
        sheet.show(activity.supportFragmentManager, "area")
        shadowOf(Looper.getMainLooper()).idle()

        val rows = sheet.tag_ll!!
        assertEquals(1, rows.childCount)
        assertEquals("Main Area:", rows.getChildAt(0).findViewById<TextView>(R.id.bbv).text.toString())
        val list = rows.getChildAt(0).findViewById<RecyclerView>(R.id.b2o)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheet.dialog!!.findViewById<ImageView>(R.id.pg).performClick()

        assertEquals(europe, CommonConfig.getInstance().tagLists["Main Area:"])
    }
}
