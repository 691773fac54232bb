package com.example.other.PrivacySetting

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import backend.TestBackend
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.example.config.CommonConfig
import com.example.config.web.WebActivity
import com.example.other.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PrivacySettingActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aSwitchPressedBeforeTheServerListArrivesIsUndone() {
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val strangers = activity.findViewById<Switch>(R.id.strangers_switch)
        strangers.isPressed = true
        strangers.performClick()
        assertFalse(strangers.isChecked)
    }

    @Test
    fun aChangeTheServerNeverGetsIsUndoneAndTheSwitchTakesTheNextPress() {
        backend.signUp("+15550006667")
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        val last = activity.findViewById<TextView>(R.id.invisible_unfollowed_tv)
        backend.waitFor { last.text.isNotEmpty() }
        val strangers = activity.findViewById<Switch>(R.id.strangers_switch)
        assertFalse(strangers.isChecked)

        // The connection is gone when she turns it on.
        backend.server.stop()
        tap(strangers)
        backend.waitFor { !strangers.isChecked }
        assertFalse("the switch shows what the server still holds", strangers.isChecked)
        // A later press is sent again, not dropped as if the first were still on its way.
        tap(strangers)
        backend.waitFor { !strangers.isChecked }
        assertFalse(strangers.isChecked)
    }

    @Test
    fun everySettingGetsItsLabelFromTheServerList() {
        backend.signUp("+15550006666")
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        // The last of the server's types is labelled only when those before it loaded.
        val last = activity.findViewById<TextView>(R.id.invisible_unfollowed_tv)
        backend.waitFor { last.text.isNotEmpty() }
        assertTrue(last.text.startsWith(activity.getString(R.string.activity_privacy_setting_tv9)))
    }

    @Test
    fun theUserTermsLinkOpensTheTermsPageTheServerServes() {
        backend.signUp("+15550006666")
        // The config the app asks for at its start.
        CommonConfig.getInstance().setConfigData(null)
        CommonConfig.getInstance().loadConfig(true)
        backend.waitFor { CommonConfig.getInstance().configData != null }
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        tap(activity.findViewById<View>(R.id.user_terms))

        // No browser here: the link opens in the app's WebActivity.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, sent.component?.className)
        val url = sent.getStringExtra("URL")!!
        assertEquals(backend.server.baseUrl + "terms", url)
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, page.contains("User terms"))

        tap(activity.findViewById<View>(R.id.privacy_policy))
        assertEquals(backend.server.baseUrl + "privacy", shadowOf(activity).nextStartedActivity.getStringExtra("URL"))
    }

    /** Stands in for home, which opens the block list when the settings ask for it. */
    class BlockListOpener {
        var asked = false

        @Subscribe(tags = [Tag("SHOW_BLOCK_LIST_ACTIVITY")], thread = EventThread.MAIN_THREAD)
        fun open(@Suppress("UNUSED_PARAMETER") ignore: String) {
            asked = true
        }
    }

    @Test
    fun theBlockListLinkAsksHomeForTheListAndBackCloses() {
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        val home = BlockListOpener().also { RxBus.get().register(it) }
        try {
            tap(activity.findViewById<View>(R.id.block_list))
            assertTrue(home.asked)
        } finally {
            RxBus.get().unregister(home)
        }
        tap(activity.findViewById<View>(R.id.back))
        assertTrue(activity.isFinishing)
    }
}
