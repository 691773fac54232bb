package lover.heart.date.sweet.sweetdate.square

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.video.omeet.live.meet.R
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import okhttp3.FormBody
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SquareNotificationActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aCommentAndAReplyOnMyPostAreListedAndReplyOpensThePost() {
        backend.signUp("+15550006666")
        backend.post("api/v1/moment/add", mapOf("content" to "My first post", "momentType" to "text"))
        val mine = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/moment/list?start=0&num=1").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONArray("itemList").getJSONObject(0).getString("id")
        // Another user comments on it.
        backend.post("api/v1/device/chat/init", mapOf("clientId" to "fan1", "nickname" to "Fan"))
        backend.post("api/v1/comment/add", mapOf("clientId" to "fan1", "momentId" to mine, "content" to "Nice one"))
        // I answer under my post, and the fan replies to my answer.
        val mineComment = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/comment/add")
            .post(FormBody.Builder().add("momentId", mine).add("content", "Thanks").build()).build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONObject("data").getString("id")
        backend.post("api/v1/comment/add", mapOf("clientId" to "fan1", "momentId" to mine, "parentId" to mineComment, "content" to "You are welcome"))
        // As the square's bell opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SquareNotificationActivity::class.java)
        val activity = Robolectric.buildActivity(SquareNotificationActivity::class.java, intent).setup().get()
        val list = activity.findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv).recyclerView
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 1 && list.childCount > 1 }
        assertEquals(2, list.adapter?.itemCount)
        // Newest first: the reply, then the comment.
        val reply = list.findViewHolderForAdapterPosition(0)!!.itemView
        val comment = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Fan", comment.findViewById<TextView>(R.id.bjf).text.toString())
        assertEquals("Fan : Nice one", comment.findViewById<TextView>(R.id.bkd).text.toString())
        // A reply offers Reply, which opens the post at that comment.
        assertEquals(View.GONE, comment.findViewById<View>(R.id.bk1).visibility)
        tap(reply.findViewById(R.id.bk1))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SquareDetailsActivity::class.java.name, opened?.component?.className)
        assertEquals(mine, opened.getStringExtra("SQUARE_ID"))
    }
}
