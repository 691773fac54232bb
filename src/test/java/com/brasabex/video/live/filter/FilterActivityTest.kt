package com.brasabex.video.live.filter

import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import backend.TestBackend
import com.brasabex.video.live.R
import com.example.config.CommonConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aPaidGenderNeedsCoinsWhileBothIsFreeAndConfirmReturnsTheResult() {
        val config = CommonConfig.getInstance()
        config.pageSize = 0
        config.channelId = 20
        config.chatProductIdRaw = ""

        val activity = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.female_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", config.chatProductIdRaw)

        activity.findViewById<LinearLayout>(R.id.both_layout).performClick()
        assertEquals("both", config.chatProductIdRaw)

        activity.findViewById<ImageView>(R.id.iv_confirm).performClick()
        assertEquals(FilterActivity.RESULT_CODE, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
