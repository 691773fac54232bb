package com.example.config.sevendaystask

import android.widget.ImageView
import android.widget.TextView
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

@RunWith(RobolectricTestRunner::class)
class SevenDaysTaskActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun showsTheCoinBalanceAndTheTaskListAndClosesOnBack() {
        CommonConfig.instance.coinBalance = 120
        val activity = Robolectric.buildActivity(SevenDaysTaskActivity::class.java).setup().get()

        assertEquals("120", activity.findViewById<TextView>(R.id.coins_tv).text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SevenDaysTaskFragment)

        activity.findViewById<ImageView>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
