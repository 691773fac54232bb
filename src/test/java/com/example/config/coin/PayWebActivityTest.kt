package com.example.config.coin

import com.example.config.ActivityViewManager
import android.content.Intent
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import testutil.tap
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PayWebActivityTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
    }

    @Test
    fun loadsThePayPageAndTakesTheAuthorFromItsQuery() {
        val url = "http://127.0.0.1:1/pay?productId=coins_100&authorId=a7"
        val intent = Intent(RuntimeEnvironment.getApplication(), PayWebActivity::class.java)
            .putExtra(PayWebActivity.URL, url)
        Robolectric.buildActivity(PayWebActivity::class.java, intent).setup().use {
            val activity = it.get()
            assertEquals("a7", activity.authorId)
            assertEquals("coins_100", activity.productId)
            assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // Back, in the top bar, leaves the page.
            tap(activity.findViewById(R.id.iv_back))
            assertTrue(activity.isFinishing)
        }
    }
}
