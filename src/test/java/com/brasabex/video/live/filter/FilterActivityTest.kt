package com.brasabex.video.live.filter

import android.os.Looper
import backend.TestBackend
import com.brasabex.video.live.R
import com.example.config.CommonConfig
import com.example.config.coin.AddActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        tap(activity.findViewById(R.id.female_layout))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", config.chatProductIdRaw)

        tap(activity.findViewById(R.id.both_layout))
        assertEquals("both", config.chatProductIdRaw)

        tap(activity.findViewById(R.id.iv_confirm))
        assertEquals(FilterActivity.RESULT_CODE, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buyCoinsOpensTheStoreAndCloseLeavesWithoutAResult() {
        val activity = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.purchase))
        assertEquals(AddActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        tap(activity.findViewById(R.id.iv_close))
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
