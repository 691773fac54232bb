package lover.heart.date.sweet.sweetdate.login

import android.webkit.WebView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonWebClientTest {

    @Test
    fun signInPageLoadsHttpLinksAndSwallowsOtherSchemes() {
        val web = WebView(RuntimeEnvironment.getApplication())
        val client = CommonWebClient()

        assertTrue(client.shouldOverrideUrlLoading(web, "intent://login#Intent;scheme=fb;end"))
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.instagram.com/accounts/login/"))
    }
}
