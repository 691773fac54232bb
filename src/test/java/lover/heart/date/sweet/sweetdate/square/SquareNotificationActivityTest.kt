package lover.heart.date.sweet.sweetdate.square

import android.content.Intent
import android.widget.TextView
import backend.TestBackend
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.video.omeet.live.meet.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SquareNotificationActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aCommentOnMyPostIsListed() {
        backend.signUp("+15550006666")
        backend.post("api/v1/moment/add", mapOf("content" to "My first post", "momentType" to "text"))
        val mine = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/moment/list?start=0&num=1").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONArray("itemList").getJSONObject(0).getString("id")
        // Another user comments on it.
        backend.post("api/v1/device/chat/init", mapOf("clientId" to "fan1", "nickname" to "Fan"))
        backend.post("api/v1/comment/add", mapOf("clientId" to "fan1", "momentId" to mine, "content" to "Nice one"))
        // As the square's bell opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SquareNotificationActivity::class.java)
        val activity = Robolectric.buildActivity(SquareNotificationActivity::class.java, intent).setup().get()
        val list = activity.findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv).recyclerView
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertEquals(1, list.adapter?.itemCount)
        assertEquals("Fan", list.getChildAt(0).findViewById<TextView>(R.id.bjf).text.toString())
        assertEquals("Fan : Nice one", list.getChildAt(0).findViewById<TextView>(R.id.bkd).text.toString())
    }
}
