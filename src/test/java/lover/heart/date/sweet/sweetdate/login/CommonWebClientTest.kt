package lover.heart.date.sweet.sweetdate.login

import android.app.Application
import android.webkit.WebView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The manifest's App class is not in the build yet (it needs core's CommonConfig and BaseActivity).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonWebClientTest {

    @Test
    fun signInPageLoadsHttpLinksAndSwallowsOtherSchemes() {
        val web = WebView(RuntimeEnvironment.getApplication())
        val client = CommonWebClient()

        assertTrue(client.shouldOverrideUrlLoading(web, "intent://login#Intent;scheme=fb;end"))
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.instagram.com/accounts/login/"))
    }
}
