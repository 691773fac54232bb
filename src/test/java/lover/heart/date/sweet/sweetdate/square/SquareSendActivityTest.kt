package lover.heart.date.sweet.sweetdate.square

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64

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
    fun twoPickedPicturesGoUpWithTheText() {
        backend.signUp("+15550003335")
        val activity = Robolectric.buildActivity(SquareSendActivity::class.java).setup().get()
        val pictures = (1..2).map { i ->
            val file = File(activity.cacheDir, "picked$i.png")
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        // The add slot opens the picker; two pictures come back.
        activity.findViewById<RecyclerView>(R.id.rv_image).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picked = Intent().apply { clipData = ClipData.newRawUri("", pictures[0]).apply { addItem(ClipData.Item(pictures[1])) } }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        activity.findViewById<EditText>(R.id.et_content).setText("Two pictures from the lake")
        activity.findViewById<View>(R.id.tv_send).performClick()
        val result = activity.findViewById<View>(R.id.cl_send_result)
        backend.waitFor { result.visibility == View.VISIBLE }
        val mine = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/moment/list?start=0&num=1").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONArray("itemList").getJSONObject(0)
        assertEquals("Two pictures from the lake", mine.getString("content"))
        val covers = mine.getJSONArray("resourceList")
        assertEquals(2, covers.length())
        assertTrue(covers.toString(), covers.getJSONObject(1).getString("cover").startsWith(backend.server.baseUrl + "media/upload/"))
    }

    @Test
    fun aPickedGifGoesUpAsItIs() {
        backend.signUp("+15550003336")
        val activity = Robolectric.buildActivity(SquareSendActivity::class.java).setup().get()
        // A one-pixel GIF, as a GIF goes up unchanged so that it keeps its frames.
        val gif = File(activity.cacheDir, "picked.gif").apply { writeBytes(Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7")) }
        activity.findViewById<RecyclerView>(R.id.rv_image).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picked = Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(gif)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        activity.findViewById<EditText>(R.id.et_content).setText("A little dance by the lake")
        activity.findViewById<View>(R.id.tv_send).performClick()
        val result = activity.findViewById<View>(R.id.cl_send_result)
        backend.waitFor { result.visibility == View.VISIBLE }
        val mine = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/moment/list?start=0&num=1").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONArray("itemList").getJSONObject(0)
        val cover = mine.getJSONArray("resourceList").getJSONObject(0).getString("cover")
        val sent = OkHttpClient().newCall(Request.Builder().url(cover).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(gif.readBytes(), sent)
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
