package lover.heart.date.sweet.sweetdate.login

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun signedInInstagramPageReturnsTheViewerAndCloses() {
        // The Intent LoginFragment sends for the Instagram button.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("website", "ins")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        val page = """<head><script type="text/javascript">window._sharedData = {"config":{"viewer":""" +
            """{"id":"1789","username":"anna","profile_pic_url_hd":"https://a.example/p.jpg"}}};</script></head>"""
        activity.JsBridge().showSource(page)

        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        val shadow = shadowOf(activity)
        assertEquals(WebViewActivity.REQUEST_CODE, shadow.resultCode)
        assertEquals("1789", shadow.resultIntent.getStringExtra("id"))
        assertEquals("anna", shadow.resultIntent.getStringExtra("name"))
        assertEquals("https://a.example/p.jpg", shadow.resultIntent.getStringExtra("avatar"))
    }
}
