package com.example.config.coin

import com.example.config.ActivityViewManager
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.example.coin.ui.add.AddFragment
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddActivityTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
    }

    @Test
    fun opensTheCoinStoreOnTheTypeItIsGiven() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddActivity::class.java)
            .putExtra(AddFragment.argType, 1)
        Robolectric.buildActivity(AddActivity::class.java, intent).setup().use {
            val activity = it.get()
            val shown = activity.supportFragmentManager.findFragmentById(R.id.container)
            assertSame(activity.addFragment, shown)
            assertEquals(1, shown!!.requireArguments().getInt(AddFragment.argType))
        }
    }
}
