package com.example.config.coin.log

import com.example.config.ActivityViewManager
import com.example.config.R
import org.junit.Assert.assertTrue
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoinLogActivityTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
    }

    @Test
    fun showsTheWalletInItsContainer() {
        Robolectric.buildActivity(CoinLogActivity::class.java).setup().use {
            val fragment = it.get().supportFragmentManager.findFragmentById(R.id.coin_container)
            assertTrue(fragment is WalletFragment)
        }
    }

    @Test
    fun backCloses() {
        val activity = Robolectric.buildActivity(CoinLogActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.log_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoLogYetTheMatchButtonLeavesForMatching() {
        val activity = Robolectric.buildActivity(CoinLogActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.match_btn))
        assertTrue(activity.isFinishing)
    }
}
