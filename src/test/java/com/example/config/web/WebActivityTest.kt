package com.example.config.web

import android.content.Intent
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import app.constants.PrefKeys
import backend.TestBackend
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import androidx.fragment.app.FragmentActivity
import com.example.config.ActivityViewManager
import com.example.config.LinkClickUtils
import com.example.config.R
import android.os.Looper
import com.example.config.CommonConfig
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.tap
import java.lang.ref.SoftReference

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @get:Rule
    val backend = TestBackend()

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

    @Test
    fun closingTheVipPopupOfABuyLinkLeavesTheScreenFree() {
        CommonConfig.getInstance().chatProducts = ChatProducts().apply {
            VIP = listOf(7 to 6.99, 30 to 19.99, 90 to 49.99).map { (days, price) ->
                SkuModel().apply { goodsId = "vip_$days"; title = "VIP for $days days"; this.price = price; type = "VIP" }
            }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityViewManager.setActivityRef(SoftReference(host))

        LinkClickUtils.handleLink(null, "/buyPopWindow?tab=vip")
        shadowOf(Looper.getMainLooper()).idle()
        val popup = LinkClickUtils.vipPopup!!
        tap(popup.dialog.requireView().findViewById(R.id.close))

        // No dialog, such as a loading spinner, stays over the screen once the popup is closed.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        CommonConfig.getInstance().chatProducts = null
    }

    @Test
    fun aServerReplyWithAnApostropheReachesThePageAsSent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("URL", "https://game.example/race").putExtra("TITLE", "Race")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val view = web.findViewById<WebView>(R.id.webView)
        // The bridge hands the page a reply that names a player D'Arcy.
        JsBridge(view).sendServerInfo("{\"name\":\"D'Arcy\"}")
        assertEquals("javascript:respServerInfo('{\"name\":\"D\\'Arcy\"}')", shadowOf(view).lastEvaluatedJavascript)
    }

    @Test
    fun theTestSignInAnswersOnlyThePagesOwnSite() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("URL", "https://game.example/race").putExtra("TITLE", "Race")
        val view = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        class Challenge : HttpAuthHandler() {
            var signedIn = false
            override fun proceed(username: String?, password: String?) { signedIn = true }
        }
        val fromAds = Challenge()
        val fromGame = Challenge()
        PrefKeys.setSecondaryEnv(true)
        try {
            // An ad frame on the page asks for a sign-in, then the game's own site does.
            shadowOf(view).webViewClient.onReceivedHttpAuthRequest(view, fromAds, "ads.example", "ads")
            shadowOf(view).webViewClient.onReceivedHttpAuthRequest(view, fromGame, "game.example", "race")
        } finally {
            PrefKeys.setSecondaryEnv(false)
        }
        assertFalse("the ad frame got the sign-in", fromAds.signedIn)
        assertTrue("the game site got no sign-in", fromGame.signedIn)
    }

    @Test
    fun aGamePageGetsRepliesFromTheAppsServerButNotFromAnotherHost() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("URL", "https://game.example/race").putExtra("TITLE", "Race")
        val view = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        val bridge = JsBridge(view)
        // Requests run in turn on this thread, so the page's last reply is that of the last request answered.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            bridge.jsCallNative("""{"action":"${JsActions.openLink}","url":"terms","type":"get"}""")
            // The same page asks for an address on another host (here the stand-in by another name).
            val otherHost = backend.server.baseUrl.replace("127.0.0.1", "localhost") + "privacy"
            bridge.jsCallNative("""{"action":"${JsActions.openLink}","url":"$otherHost","type":"get"}""")
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.reset()
        }
        val reply = shadowOf(view).lastEvaluatedJavascript ?: ""
        assertTrue(reply, reply.startsWith("javascript:respServerInfo(") && reply.contains("User terms"))
    }
}
