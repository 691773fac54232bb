package com.example.coin.ui.add

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CouponActivityTest {

    @Test
    fun withNoCouponsTheEmptyTipShowsAndBackCloses() {
        val activity = Robolectric.buildActivity(CouponActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.emtip_data_tips).visibility)
        assertEquals(0, activity.mAdapter.itemCount)
        tap(activity.findViewById<ImageView>(R.id.back))
        assertTrue(activity.isFinishing)
    }
}
