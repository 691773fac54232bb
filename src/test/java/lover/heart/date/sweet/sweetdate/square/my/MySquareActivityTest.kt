package lover.heart.date.sweet.sweetdate.square.my

import android.content.Intent
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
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
import com.example.config.view.pullloadmorerecyclerview.ViewPager2PullLoadMoreRecyclerView

@RunWith(RobolectricTestRunner::class)
class MySquareActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun get(path: String) = JSONObject(OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + path).build())
        .execute().use { it.body!!.string() }).let { it.optJSONObject("data") ?: it }

    @Test
    fun anAuthorsPageListsTheirPosts() {
        backend.signUp("+15550007777")
        val author = get("api/v1/moment/square/moments?start=0&num=10").getJSONArray("itemList").getJSONObject(0)
            .getJSONObject("user").getString("udid")
        val posts = get("api/v1/moment/list?userUdid=$author&start=0&num=20").getInt("count")
        // As a profile opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), MySquareActivity::class.java)
            .putExtra("DEVICEID", "").putExtra("USERUDID", author).putExtra("TYPE", "")
        val activity = Robolectric.buildActivity(MySquareActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ViewPager2PullLoadMoreRecyclerView>(R.id.square_list).recyclerView
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(posts, list.adapter?.itemCount)
    }
}
