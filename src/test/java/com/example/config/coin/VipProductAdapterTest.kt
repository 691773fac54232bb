package com.example.config.coin

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.model.SkuModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.tap

@RunWith(RobolectricTestRunner::class)
class VipProductAdapterTest {

    @Test
    fun aPopupVipRowShowsItsTitleAndPriceAndAClickPicksIt() {
        val skus = arrayListOf(
            SkuModel().apply { title = "1 month VIP"; price = 9.99 },
            SkuModel().apply { title = "3 months VIP"; price = 19.99 }
        )
        val adapter = VipProductAdapter(2, skus, "x")
        var picked: SkuModel? = null
        adapter.setOnItemClick(object : VipProductAdapter.OnItemClickListener {
            override fun onItemClick(skuModel: SkuModel, position: Int) { picked = skuModel }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("3 months VIP", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(PayUtils.getDisplayPriceText(skus[1]), row.findViewById<TextView>(R.id.buy).text.toString())
        tap(row)
        assertSame(skus[1], picked)
    }
}
