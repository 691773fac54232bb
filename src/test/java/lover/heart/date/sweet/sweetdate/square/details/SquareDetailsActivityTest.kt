package lover.heart.date.sweet.sweetdate.square.details

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import backend.TestBackend
import com.example.config.CommonConfig
import com.video.omeet.live.meet.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SquareDetailsActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun get(path: String) = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + path).build())
        .execute().use { it.body!!.string() }

    @Test
    fun aCommentSentOnAPostReachesTheServer() {
        backend.signUp("+15550004444")
        // The sign-in screen leaves the account's id here; a comment needs a signed-in user.
        CommonConfig.getInstance().userId = "+15550004444"
        val moment = JSONObject(get("api/v1/moment/square/moments?start=0&num=10")).let { it.optJSONObject("data") ?: it }
            .getJSONArray("itemList").getJSONObject(0)
        // The feed opens a post with the extras SquareItemFragment puts.
        val intent = Intent(RuntimeEnvironment.getApplication(), SquareDetailsActivity::class.java)
            .putExtra("SQUARE_ID", moment.getString("id"))
            .putExtra("AUTHOR_UDID", moment.getJSONObject("user").getString("udid"))
        val activity = Robolectric.buildActivity(SquareDetailsActivity::class.java, intent).setup().get()
        val view = activity.squareDetailsFragment!!.requireView()
        view.findViewById<EditText>(R.id.details_edit).setText("What a lovely view")
        // The post shows its author once loaded; nothing is sent before that.
        val author = view.findViewById<TextView>(R.id.item_name)
        val nickname = moment.getJSONObject("user").getString("nickname")
        backend.waitFor { author.text.toString() == nickname }
        val text = view.findViewById<TextView>(R.id.item_content)
        assertTrue(text.isShown)
        assertEquals(moment.getString("content"), text.text.toString())
        tap(view.findViewById(R.id.details_send))
        val path = "api/v1/comment/comments?momentId=${moment.getString("id")}&start=0&num=10"
        val adapter = activity.squareDetailsFragment!!.newCommentAdapter!!
        backend.waitFor { adapter.itemList.any { it.content == "What a lovely view" } }
        val comments = get(path)
        assertTrue(comments, comments.contains("What a lovely view"))
        assertEquals("What a lovely view", adapter.itemList.first().content)
        // The sent comment shows in the list under the post.
        val list = view.findViewById<RecyclerView>(R.id.details_comment_list)
        backend.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.height > 0)

        // Its heart, once the post is scrolled away above the list, likes it on the server.
        view.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.comment_detail_like_image_iv))
        backend.waitFor { get(path).contains("\"likeCount\":1") }
        assertTrue(get(path).contains("\"likeCount\":1"))
    }

    @Test
    fun aPostThatCannotBeLoadedSaysSoAndCloses() {
        val moment = JSONObject(get("api/v1/moment/square/moments?start=0&num=10")).let { it.optJSONObject("data") ?: it }
            .getJSONArray("itemList").getJSONObject(0)
        // The phone has lost its connection.
        backend.server.stop()
        val intent = Intent(RuntimeEnvironment.getApplication(), SquareDetailsActivity::class.java)
            .putExtra("SQUARE_ID", moment.getString("id"))
            .putExtra("AUTHOR_UDID", moment.getJSONObject("user").getString("udid"))
        val activity = Robolectric.buildActivity(SquareDetailsActivity::class.java, intent).setup().get()
        backend.waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.square_details_toast), ShadowToast.getTextOfLatestToast())
    }
}
