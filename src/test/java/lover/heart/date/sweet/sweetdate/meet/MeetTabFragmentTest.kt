package lover.heart.date.sweet.sweetdate.meet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.constants.LevelCodes
import backend.TestBackend
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.coin.AddActivity
import com.example.config.model.Girl
import com.example.other.author.AuthorDetailActivity
import constants.SpKeys
import com.example.other.newplay.play.vertical.PlayVerticalActivity
import com.example.other.newplay.play.vertical.PlayVerticalViewHolder
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendAdapter
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendNewFragment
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
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MeetTabFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun itsTabsComeFromTheServerAndTheRecommendTabShowsItsList() {
        backend.signUp("+15550003333")
        // The home screen starts the room status poll, which brings the meet tabs.
        CommonConfig.getInstance().ensureLoaded()
        backend.waitFor { CommonConfig.getInstance().getCurrentSecondList() != null }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val meet = MeetTabFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, meet).commitNow()
        val view = meet.requireView()
        assertEquals("Recommend", view.findViewById<TextView>(R.id.meet_tab_2).text.toString())
        val pager = view.findViewById<ViewPager>(R.id.meet_view_pager)
        shadowOf(Looper.getMainLooper()).idle()

        tap(view.findViewById(R.id.recommend))
        settle(view)

        assertEquals(1, pager.currentItem)
        assertTrue(meet.mList[1] is RecommendFragment)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.meet_line_2).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.meet_line_1).visibility)
        // The recommend page lists people from the server.
        val people = { meet.mList[1].view?.findViewById<RecyclerView>(R.id.recommend_rv)?.adapter?.itemCount ?: 0 }
        backend.waitFor { people() > 0 }
        assertTrue(people() > 0)

        // A girl's row without a video (not the party banner) opens the profile; its Follow follows on the server.
        val rv = meet.mList[1].requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        val row = (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as Girl).resourceList.isNullOrEmpty() && it.recommendAdapterType != LevelCodes.oneLevel }
        rv.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tap(rv.findViewHolderForAdapterPosition(row)!!.itemView)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(AuthorDetailActivity::class.java.name, opened.component?.className)
        val profile = Robolectric.buildActivity(AuthorDetailActivity::class.java, opened).setup().get()
        val follow = profile.findViewById<TextView>(R.id.like)
        backend.waitFor { follow.text.toString() == "Follow" }
        follow.performClick()
        backend.waitFor { followed() == 1 }
        assertEquals(1, followed())

        // Without an offer running, the coin button opens the coin store.
        tap(view.findViewById(R.id.recharge_coin))
        assertEquals(AddActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    /** Lets the pager's smooth scroll to the tapped tab run its frames, as the screen's drawing does. */
    private fun settle(view: View) = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        view.rootView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    private fun followed() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/match/like/list").build())
        .execute().use { Regex("\"count\":(\\d+)").find(it.body!!.string())!!.groupValues[1].toInt() }

    /** Opens the meet tab as home hosts it and turns to its Recommend page, with its girls loaded. */
    private fun openTheRecommendPage(phone: String): Pair<FragmentActivity, RecommendFragment> {
        backend.signUp(phone)
        CommonConfig.getInstance().ensureLoaded()
        backend.waitFor { CommonConfig.getInstance().getCurrentSecondList() != null }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val meet = MeetTabFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, meet).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        tap(meet.requireView().findViewById(R.id.recommend))
        settle(meet.requireView())
        val hot = meet.mList[1] as RecommendFragment
        backend.waitFor { (hot.view?.findViewById<RecyclerView>(R.id.recommend_rv)?.adapter?.itemCount ?: 0) > 1 }
        return host to hot
    }

    @Test
    fun aRecommendCardFollowsOrCallsAndACallWithoutVipOpensTheVipPaywall() {
        val (host, hot) = openTheRecommendPage("+15550003334")
        val rv = { hot.view?.findViewById<RecyclerView>(R.id.recommend_rv) }
        val card = { name: String -> rv()!!.findViewHolderForAdapterPosition((rv()!!.adapter as RecommendAdapter).data.indexOfFirst { it.nickname == name })!!.itemView }
        // Hana is busy: her card offers a follow; Daria is online: hers a call.
        assertEquals(View.VISIBLE, card("Hana").findViewById<View>(R.id.bfg).visibility)
        assertEquals(View.VISIBLE, card("Daria").findViewById<View>(R.id.bfi).visibility)
        assertEquals(View.GONE, card("Daria").findViewById<View>(R.id.bfg).visibility)

        tap(card("Hana").findViewById(R.id.bfg))
        val liked = { OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/match/like/list?start=0&num=10").build()).execute().body!!.string() }
        backend.waitFor { "p1008" in liked() }
        assertTrue("p1008" in liked())

        tap(card("Daria").findViewById(R.id.bfi))
        shadowOf(host.mainLooper).idle()
        // The call offer's recharge button opens the VIP paywall; the user has no VIP.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.hint_cancel_tv).performClick()
        shadowOf(host.mainLooper).idle()
        assertTrue(hot.buyEasyVipPopup!!.isShowing)
    }

    @Test
    fun hanasCardOpensThePlayerWhoseReportButtonOpensTheFormAndTheReasonReachesTheServer() {
        val (host, hot) = openTheRecommendPage("+15550003337")
        val rv = hot.requireView().findViewById<RecyclerView>(R.id.recommend_rv)
        val hana = (rv.adapter as RecommendAdapter).data.indexOfFirst { it.nickname == "Hana" }
        rv.scrollToPosition(hana)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tap(rv.findViewHolderForAdapterPosition(hana)!!.itemView)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(PlayVerticalActivity::class.java.name, opened.component?.className)

        val player = Robolectric.buildActivity(PlayVerticalActivity::class.java, opened).setup().get()
        val cards = player.findViewById<RecyclerView>(R.id.video_list)
        val shown = { cards.findViewHolderForAdapterPosition((cards.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()) }
        backend.waitFor { shown() != null }
        tap((shown() as PlayVerticalViewHolder).report)
        val form = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        tap(form.findViewById(R.id.fake))
        tap(form.findViewById(R.id.report))
        val blocked = { OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chat/blocklist").build()).execute().use { it.body!!.string() } }
        backend.waitFor { "p1008" in blocked() }
        assertTrue(blocked().contains("p1008"))
        // The app keeps a girl it reported off its lists from then on; the other tests list her.
        PreferenceStore.getDefault().putList(SpKeys.reportedAuthorsKey(), emptyList<String>())
    }

    @Test
    fun theNewPagesUnlockTipOffersVipToAUserWithout() {
        backend.signUp("+15550003336")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = RecommendNewFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val tip = page.requireView().findViewById<View>(R.id.tv_charge_tip)
        backend.waitFor { tip.isShown && (page.view?.findViewById<RecyclerView>(R.id.recommend_rv)?.adapter?.itemCount ?: 0) > 0 }
        tap(tip)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }

    @Test
    fun anAuthorsAvatarsThatFailAreEachTriedOnce() {
        // A server whose avatar files are all gone, counting what is asked of it.
        val hits = java.util.concurrent.ConcurrentHashMap<String, Int>()
        val images = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        images.createContext("/") { ex -> hits.merge(ex.requestURI.path, 1, Int::plus); ex.sendResponseHeaders(404, -1); ex.close() }
        images.start()
        try {
            val base = "http://127.0.0.1:${images.address.port}"
            val avatars = arrayListOf("a", "b", "c").map { Girl.AvatarBean("$base/$it.png", 100, 100) }
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val icon = ImageView(host)
            host.setContentView(icon, ViewGroup.LayoutParams(100, 100))
            // As the recommend list loads a card's avatar.
            AvatarCache.getInstance().loadAvatarList(avatars[0].url, "7", ArrayList(avatars), icon,
                RequestOptions(), DrawableTransitionOptions())
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(25) }
            assertEquals(mapOf("/a.png" to 1, "/b.png" to 1, "/c.png" to 1), hits.toMap())
        } finally {
            images.stop(0)
        }
    }
}
