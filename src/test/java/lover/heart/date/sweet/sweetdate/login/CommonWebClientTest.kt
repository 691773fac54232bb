package lover.heart.date.sweet.sweetdate.login

import android.app.Application
import android.webkit.WebView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonWebClientTest {

    @Test
    fun otherSchemesAreSwallowedWhileHttpLinksLoadInThePage() {
        val view = WebView(RuntimeEnvironment.getApplication())
        val client = CommonWebClient()
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://open#Intent;end"))
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=x"))
        assertNull(shadowOf(view).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/signup"))
        client.onPageStarted(view, "::not a url::", null)
    }
}
