package com.example.other.wealthlevel

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.constants.TaskTabKeys
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WealthLevelActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theRewardTaskEntryOpensOnTheTaskTab() {
        // As the profile's reward task entry opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), WealthLevelActivity::class.java)
            .putExtra("TAB_TYPE", TaskTabKeys.rewardTask)
        val activity = Robolectric.buildActivity(WealthLevelActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(2, pager.adapter?.itemCount)
        assertEquals(1, pager.currentItem)
    }
}
