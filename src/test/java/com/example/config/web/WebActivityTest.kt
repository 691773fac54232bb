package com.example.config.web

import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.example.config.ActivityViewManager
import com.example.config.LinkClickUtils
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.SoftReference

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Before
    fun initApp() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun webLinkOpensWebActivityThatLoadsThePage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityViewManager.setActivityRef(SoftReference(host))

        LinkClickUtils.handleLink("Help", "https://help.example/faq", openWeb = true)

        val sent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, sent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, sent).setup().get()
        assertEquals("Help", web.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        val loaded = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("https://help.example/faq"))
    }
}
