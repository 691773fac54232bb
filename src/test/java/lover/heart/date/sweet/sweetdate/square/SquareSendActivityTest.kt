package lover.heart.date.sweet.sweetdate.square

import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SquareSendActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aTextPostReachesTheServerAndTheScreenSaysSo() {
        backend.signUp("+15550003333")
        val activity = Robolectric.buildActivity(SquareSendActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("Sunny walk by the river today")
        activity.findViewById<View>(R.id.tv_send).performClick()
        val result = activity.findViewById<View>(R.id.cl_send_result)
        backend.waitFor { result.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, result.visibility)
        val mine = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/moment/list?start=0&num=10").build())
            .execute().use { it.body!!.string() }
        assertTrue(mine, mine.contains("Sunny walk by the river today"))
    }

    @Test
    fun aPostUnderTenLettersIsNotSent() {
        backend.signUp("+15550003334")
        val activity = Robolectric.buildActivity(SquareSendActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("   Too short   ")
        activity.findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.x6), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_send_result).visibility)
        val mine = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/moment/list?start=0&num=10").build())
            .execute().use { it.body!!.string() }
        assertTrue(mine, !mine.contains("Too short"))
    }
}
