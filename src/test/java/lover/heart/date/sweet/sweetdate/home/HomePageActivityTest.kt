package lover.heart.date.sweet.sweetdate.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import backend.TestBackend
import com.example.config.HotGirlObserver
import com.hwangjr.rxbus.RxBus
import com.example.other.chat.detail.ChatDetailActivity
import lover.heart.date.sweet.sweetdate.view.dialog.HotGirlsDialog
import com.brasabex.video.live.MatchXFragment
import com.brasabex.video.live.live.LiveActivityMatchX
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.coin.AddActivity
import com.example.config.giftwall.GiftWallActivity
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.signin.SignInDialogNew
import com.example.match.hunt.MatchActivity
import com.example.other.CallHistoryActivity
import com.example.other.LikeActivity
import com.example.other.liveroom.LiveRoomActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.party.PartyActivity
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import lover.heart.date.sweet.sweetdate.square.SquareSendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.assertReads
import testutil.signInWithGoogle
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomePageActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun homeOpensWithTheServersTabsAndItsSquareOpensThePostScreen() {
        // Signed in with Google (posting needs an account), then the intent SelectLoginActivity sends once the user is in.
        backend.signInWithGoogle()
        val intent = Intent(RuntimeEnvironment.getApplication(), HomePageActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val activity = Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        backend.waitFor { "Daria" in texts(root) && "square" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("call", "meet", "square", "rank", "message", "profile", "Hot", "Daria")))
        // Drawn at a readable size: a name has height, a tab title one line.
        assertTrue(find(root, "Daria")!!.height > 0)
        assertEquals(1, find(root, "meet")!!.lineCount)

        // The server's square tab, and its post button once the room status allows posting.
        val bar = activity.findViewById<ViewGroup>(R.id.love_bar)
        tap((0 until bar.childCount).map { bar.getChildAt(it) }.first { "square" in texts(it) })
        var post: View? = null
        backend.waitFor { post = activity.findViewById(R.id.square_edit_image); post?.isShown == true }
        assertTrue(post!!.isShown)
        tap(post!!)
        assertEquals(SquareSendActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** Home, opened as after sign-in, with the config the app loaded at start. */
    private fun openHome(phone: String): HomePageActivity {
        backend.signUp(phone)
        CommonConfig.getInstance().ensureLoaded()
        backend.waitFor { CommonConfig.getInstance().getConfigData() != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()
    }

    /** A finger on the bottom bar's cell titled [title]. */
    private fun tapTab(activity: HomePageActivity, title: String) {
        val bar = activity.findViewById<ViewGroup>(R.id.love_bar)
        tap((0 until bar.childCount).map { bar.getChildAt(it) }.first { title in texts(it) })
    }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun aTabTheServerNamesButTheAppLacksLeavesTheOtherTabsWorking() {
        val activity = openHome("+15550007792")
        backend.waitFor { "square" in texts(activity.window.decorView) }
        val home = activity.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<HomeFragment>().first()
        try {
            // The server's tab list as the loaded config hands it to home (REFRESH_HOME_TAB), with a tab this version has no page for.
            home.refreshTab(arrayListOf("match", "meet", "party", "square", "rank", "message", "profile"))
            shadowOf(activity.mainLooper).idle()
            tapTab(activity, "profile")
            backend.waitFor { activity.findViewById<View>(R.id.profile_list)?.isShown == true }
            assertTrue(activity.findViewById<View>(R.id.profile_list).isShown)
        } finally {
            // This home stays open: off the bus, a later test's config doesn't rebuild its tabs.
            RxBus.get().unregister(home)
        }
    }

    @Test
    fun homeOpensTheSignInCalendarUntilTheUserSignedInToday() {
        val activity = openHome("+15550007778")
        val calendar = { activity.supportFragmentManager.fragments.filterIsInstance<SignInDialogNew>().firstOrNull() }
        backend.waitFor { calendar()?.dialog?.isShowing == true }
        assertTrue(calendar()!!.dialog!!.isShowing)
    }

    @Test
    fun aLiveRoomIsReachedFromHomeThroughThePartyBanner() {
        val activity = openHome("+15550007779")
        val root = activity.window.decorView
        backend.waitFor { "meet" in texts(root) }
        tapTab(activity, "meet")
        val hot = { activity.supportFragmentManager.fragments.flatMap { it.all() }.first { it::class == RecommendFragment::class }.view?.findViewById<RecyclerView>(R.id.recommend_rv) }
        backend.waitFor { (hot()?.adapter?.itemCount ?: 0) > 2 }
        // The party banner sits third in the hot list while someone is live.
        hot()!!.scrollToPosition(2)
        shadowOf(activity.mainLooper).idle()
        hot()!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(activity.mainLooper).idle()
        val party = shadowOf(activity).nextStartedActivity
        assertEquals(PartyActivity::class.java.name, party.component!!.className)

        val partyActivity = Robolectric.buildActivity(PartyActivity::class.java, party).setup().get()
        val rooms = { partyActivity.findViewById<RecyclerView>(R.id.recommend_rv) }
        backend.waitFor { (rooms()?.adapter?.itemCount ?: 0) > 0 }
        rooms().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val room = shadowOf(partyActivity).nextStartedActivity
        assertEquals(LiveRoomActivity::class.java.name, room.component!!.className)
        assertEquals("p1002", (room.getSerializableExtra(LiveRoomActivity.LIVE_RECOMMEND_ITEM) as LiveRecommendItem).streamerInfo!!.udid)
    }

    @Test
    fun aPartyDetailLinkOpensThatMultiHostRoomWithItsHostsSeats() {
        val activity = openHome("+15550007791")
        com.example.config.LinkClickUtils.handleLink(null, "/partyDetail?roomId=100")
        shadowOf(activity.mainLooper).idle()
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val seats = room.findViewById<RecyclerView>(R.id.mult_join_rv)
        backend.waitFor { (seats.adapter?.itemCount ?: 0) == 6 }
        assertEquals(listOf("Daria", "Fernanda", "Kim"), (0..2).map { seats.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.nike_name_tv).text.toString() })
        assertEquals(View.VISIBLE, seats.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.join_iv).visibility)
        room.finish()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCallTabsStartButtonStartsARandomCallWithTheGenderChosen() {
        val activity = openHome("+15550007781")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*SystemUtil.getRequiredPermissions())
        val start = { activity.findViewById<View>(R.id.container) }
        backend.waitFor { start()?.isShown == true }
        // The gender chip opens the options over a mask; a finger picks one.
        tap(activity.findViewById(R.id.gender_choose_layout))
        tap(activity.findViewById(R.id.male_layout))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.choose_mask).visibility)
        assertEquals(activity.getString(R.string.popu_live_filter_tv4), activity.findViewById<TextView>(R.id.choose_gender_tv).text.toString())
        // The chips' texts read over the camera.
        assertReads(*listOf(R.id.coins_tv, R.id.choose_gender_tv, R.id.choose_coin_count).map { activity.findViewById<TextView>(it) }.toTypedArray())
        tap(start())
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(LiveActivityMatchX::class.java.name, call.component?.className)
        assertEquals("male", call.getStringExtra("data"))

        // The coins chip offers coins. A finger on a pack's price buys it: the store stand-in ends it unpaid, the popup
        // says so and the server's balance stays; the popup's close closes it. The second tab's page starts a match.
        tap(activity.findViewById(R.id.coins_layout))
        val page = activity.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<MatchXFragment>().first()
        val popup = page.buyVipAndCoinPopup!!
        assertTrue(popup.isShowing)
        val packs = popup.dialog.requireView().findViewById<RecyclerView>(R.id.coin_list_pop)
        backend.waitFor { packs.findViewHolderForAdapterPosition(1) != null }
        tap(packs.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.buy))
        val result = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        backend.waitFor { result()?.isShowing == true }
        assertTrue(result().contentView.findViewById<TextView>(R.id.buy_number_et).text.contains("payment is not completed"))
        assertTrue(account().contains("\"coins\":20,"))
        tap(result().contentView.findViewById(R.id.cancel))
        tap(popup.dialog.requireView().findViewById(R.id.close))
        assertFalse(popup.isShowing)
        tap(activity.findViewById(R.id.tab2_tip))
        backend.waitFor { activity.findViewById<View>(R.id.container_match_start)?.isShown == true && !start().isShown }
        tap(activity.findViewById(R.id.container_match_start))
        assertEquals(MatchActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    private fun account() = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
        .execute().use { it.body!!.string() }

    @Test
    fun theMessageTabsButtonsOpenTheirScreens() {
        val activity = openHome("+15550007782")
        backend.waitFor { "message" in texts(activity.window.decorView) }
        tapTab(activity, "message")
        backend.waitFor { activity.findViewById<View>(R.id.follow_ll)?.isShown == true }
        val opens = linkedMapOf(R.id.coins to AddActivity::class.java, R.id.follow_ll to LikeActivity::class.java,
            R.id.like_me_ll to LikeActivity::class.java, R.id.call_history to CallHistoryActivity::class.java,
            R.id.gift_wall to GiftWallActivity::class.java)
        for ((id, screen) in opens) {
            tap(activity.findViewById(id))
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun theMeetTabsRankIconOpensTheRank() {
        val activity = openHome("+15550007783")
        val root = activity.window.decorView
        backend.waitFor { "Daria" in texts(root) }
        tapTab(activity, "meet")
        tap(activity.findViewById(R.id.rank_icon))
        assertEquals(AloneRankActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun homeAsksForTheInstallmentOffersPlanOnceTheRoomStatusOffersIt() {
        val activity = openHome("+15550007790")
        backend.waitFor { CommonConfig.getInstance().installment != null && "meet" in texts(activity.window.decorView) }
        // The home page asks half a second after it shows.
        shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(600))
        backend.waitFor { CommonConfig.getInstance().installmentDetail != null }
        val plan = CommonConfig.getInstance().installmentDetail!!
        assertEquals(7, plan.product?.id)
        assertEquals(1500, plan.allCoins)
        assertEquals(listOf(500, 100, 100, 200, 200, 200, 200), plan.dayList!!.map { it.coins })
    }

    @Test
    fun theHotGirlsShownOverHomeAreInvitedAndTheChatWithOneOpens() {
        val activity = openHome("+15550007791")
        backend.waitFor { "meet" in texts(activity.window.decorView) }
        // The hot girls, as the app's loader hands them to its observer.
        ApiManager.loadHotGirlList(HotGirlObserver())
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<HotGirlsDialog>().firstOrNull() }
        backend.waitFor { dialog()?.dialog?.isShowing == true }
        val girls = dialog()!!.mAdapter.data.toList()
        val shown = girls.map { it.authorId }
        tap(dialog()!!.requireView().findViewById(R.id.tv_hot_girl_dialog_confirm))
        var chat: Intent? = null
        backend.waitFor { chat = shadowOf(activity).nextStartedActivity; chat != null }
        assertEquals(ChatDetailActivity::class.java.name, chat!!.component?.className)
        // The first of them online now answers.
        assertEquals(girls.first { it.girlOnlineStatus == "online" }.authorId, chat!!.getStringExtra(ChatDetailActivity.param1Key))
        assertEquals(shown, backend.server.api.hotGirlInvites.map { it.second })
    }
}
