package com.example.config.luckygift

import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.constants.LuckyGiftNames
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuckyGiftBottomPopTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theLampPopShowsTheBalanceAndSwitchesLamps() {
        CommonConfig.getInstance().setPageSize(120)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val pop = LuckyGiftBottomPop.create(activity, previousPage = "test")
        pop.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(pop.isShowing)
        assertEquals("120", pop.findViewById<TextView>(R.id.my_coins_tv).text.toString())
        pop.getTabSilver()!!.performClick()
        assertEquals(LuckyGiftNames.getSilverLampName(), pop.getCurrentTab())
    }
}
