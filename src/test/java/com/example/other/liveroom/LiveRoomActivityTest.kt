package com.example.other.liveroom

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.constants.ConnectStates
import app.constants.GiftCategoryKeys
import app.constants.RewardKeys
import app.constants.RoomTypes
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.other.R
import androidx.recyclerview.widget.RecyclerView
import helper.GirlActionHelper
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomState
import org.json.JSONObject
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.example.config.FileNameGenerator
import com.example.config.MediaFileManager
import com.example.config.luckygift.dialog.GiftAnimDialog
import org.junit.Assert.assertNull
import com.example.config.lottery.LotteryGameFragment
import com.example.config.tiger.TigerFragment
import com.example.config.view.lottery.LotteryGameView
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftDataAdapter
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.audience.AudienceListBottomSheetDialog
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog
import com.example.other.play.PlayVideoNewActivity
import com.example.config.dialog.TransparentWebDialog
import android.widget.EditText
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.assertReads
import testutil.tap
import android.graphics.Rect
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.example.other.rank.LiveUserRankFragment
import com.example.other.rank.LiveUserRankTabFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveRoomActivityTest {
    @get:Rule
    val backend = TestBackend()

    /** Signs a new user up and opens [host]'s live room the way the app opens it. */
    private fun enterRoom(phone: String, host: Girl): LiveRoomActivity {
        backend.signUp(phone)
        // The config the app loads after the sign-up counts the user as signed in (messages and posts need it).
        CommonConfig.getInstance().refreshConfig()
        backend.waitFor { CommonConfig.getInstance().isRecording() }
        val app = RuntimeEnvironment.getApplication()
        GirlActionHelper.openGirlLive(host, app, "test")
        return Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { rooms += it }
    }

    private val rooms = mutableListOf<LiveRoomActivity>()

    /** The user leaves the rooms still open, as the app leaves one: the shared room state is reset for the next test. */
    @After
    fun leave() {
        rooms.filter { !it.isFinishing }.forEach { it.finish() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRoomShowsItsHostAndAGiftSentThereMovesHerGiftTaskButOneTheUserCannotPayIsRefused() {
        backend.signUp("+15550006666")
        // The new user's 20 coins, as the app loads the account.
        CommonConfig.getInstance().refreshProfile()
        backend.waitFor { CommonConfig.getInstance().pageSize == 20 }
        val app = RuntimeEnvironment.getApplication()
        GirlActionHelper.openGirlLive(Girl("p1002", "", "Bianca"), app, "test")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get().also { rooms += it }
        val host = activity.findViewById<TextView>(R.id.author)
        backend.waitFor { host.text.toString() == "Bianca" }
        assertEquals("Bianca", host.text.toString())
        // Profiles opened from here know they are opened from a live room.
        assertEquals(RoomTypes.live, CommonConfig.getInstance().roomType)
        // The user taps the gift button and then the Heart in the panel: her weekly gift task counts its 20 coins against its 500.
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().giftList != null }
        val pan = openGiftPan(activity)
        assertEquals("20", pan.requireView().findViewById<TextView>(R.id.coin_num).text.toString())
        tapGift(pan, "Heart")
        val task = activity.findViewById<ProgressBar>(R.id.progress_bar_task)
        backend.waitFor { task.progress > 0 }
        assertEquals(4, task.progress)
        // Shown in the room, paid on the server, and the panel's balance falls with it.
        val chat = activity.findViewById<RecyclerView>(R.id.chat_list).adapter as LiveRoomChatAdapter
        assertTrue(chat.data.any { it.giftMessage?.giftName == "Heart" })
        assertTrue(account().contains("\"coins\":0,"))
        assertEquals("0", pan.requireView().findViewById<TextView>(R.id.coin_num).text.toString())

        // A Castle the user cannot pay: the panel closes and the coin prompt opens instead.
        tapGift(pan, "Castle")
        assertFalse(pan.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.any { it is com.example.config.view.BuyEasyPopup })
    }

    private fun get(path: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + path).build())
        .execute().use { it.body!!.string() }

    private fun account() = get("api/v1/chatAccount/info")

    private fun openGiftPan(activity: LiveRoomActivity): GiftPanTabDialog {
        tap(activity.findViewById(R.id.gift_box))
        val pan = activity.supportFragmentManager.fragments.filterIsInstance<GiftPanTabDialog>().single()
        // Its tab strip and gift pages are on screen.
        listOf(R.id.tab, R.id.gift_pager).forEach { assertTrue(pan.requireView().findViewById<View>(it).height > 0) }
        return pan
    }

    /** Taps [name] on the panel's first (coins) page. */
    private fun tapGift(pan: GiftPanTabDialog, name: String) {
        val page = pan.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(R.id.gift_list)
        val adapter = list.adapter as GiftDataAdapter
        val i = (0 until adapter.itemCount).first { adapter.giftData[it].name == name }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRoomsLuckyLampIsPaidOnTheServerAndItsBalanceShowsTheServers() {
        val activity = enterRoom("+15550006669", Girl("p1002", "", "Bianca"))
        CommonConfig.getInstance().pageSize = 0 // until the account comes
        CommonConfig.getInstance().refreshProfile()
        CommonConfig.getInstance().loadGiftList() // the lamps' prices
        backend.waitFor { CommonConfig.getInstance().pageSize == 20 && CommonConfig.getInstance().giftList != null }
        tap(activity.findViewById(R.id.iv_gift_lucky))
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val price = pop.findViewById<TextView>(R.id.play_count_coins_1)
        backend.waitFor { price.text.isNotEmpty() }
        // The copper lamp, one open for its 20 coins.
        tap(pop.findViewById(R.id.tab_copper))
        assertEquals("20", price.text.toString())
        tap(pop.findViewById(R.id.play_count_1))
        val log = { okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + "api/v1/chat/coinLog").build())
            .execute().use { it.body!!.string() } }
        backend.waitFor { log().contains("Lucky gift win") }
        assertTrue(log().contains("Lucky gift Copper lamp"))
        // The prize (a Rose or a Heart) is paid back: the pop shows the server's balance.
        val coins = Regex("\"coins\":(\\d+),").find(account())!!.groupValues[1]
        backend.waitFor { pop.findViewById<TextView>(R.id.my_coins_tv).text.toString() == coins }
        assertEquals(coins, pop.findViewById<TextView>(R.id.my_coins_tv).text.toString())

        // The records list the copper lamp lit; the rank's players of today list the user with its 20 coins.
        tap(pop.findViewById(R.id.personal_btn))
        val records = activity.supportFragmentManager.findFragmentByTag("LuckyGirlRankDialog")!!.childFragmentManager.fragments
            .filterIsInstance<com.example.config.luckygift.LuckyWinningRecordFragment>().single().requireView()
        backend.waitFor { records.findViewById<TextView>(R.id.item_title)?.text?.toString() == "Copper lamp" }
        assertTrue(records.findViewById<TextView>(R.id.item_title).isShown)
        tap(records.rootView.findViewById(R.id.dialog_return))
        assertNull(activity.supportFragmentManager.findFragmentByTag("LuckyGirlRankDialog"))
        tap(pop.findViewById(R.id.rank_btn))
        val rank = activity.supportFragmentManager.findFragmentByTag("LuckyGirlRankDialog")!!.childFragmentManager.fragments
            .filterIsInstance<com.example.config.luckygift.AllLuckyGirlRankFragment>().single()
        tap(rank.requireView().findViewById<View>(R.id.tab_layout).let { textView(it, activity.getString(R.string.lucky_rank_boy_tab)) })
        val today = rank.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<com.example.config.luckygift.ItemLuckyGirlRankFragment>()
            .single { it.type == "boy" && it.time == "day" }.requireView()
        backend.waitFor { today.findViewById<TextView>(R.id.one_name).text.isNotEmpty() }
        assertEquals(me("+15550006669").nickname, today.findViewById<TextView>(R.id.one_name).text.toString())
        assertEquals("20", today.findViewById<TextView>(R.id.coins_tv1).text.toString())
        assertTrue(today.findViewById<TextView>(R.id.one_name).isShown)
    }

    private fun me(phone: String) = backend.server.api.users.values.single { it.account == phone }

    /** The view under [root] that shows [text]. */
    private fun textView(root: View, text: String): View = if (root is TextView && root.text.toString() == text) root
        else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { textView(g.getChildAt(it), text) }.getOrNull() } }
            ?: throw AssertionError("no $text")

    /** Bianca's room, once the user's account (its page size) and her name have come. */
    private fun enterBiancasRoomWithTheAccount(phone: String): LiveRoomActivity {
        val activity = enterRoom(phone, Girl("p1002", "", "Bianca"))
        CommonConfig.getInstance().pageSize = 0 // until the account comes
        CommonConfig.getInstance().refreshProfile()
        backend.waitFor { CommonConfig.getInstance().pageSize == 20 && activity.findViewById<TextView>(R.id.author).text.isNotEmpty() }
        return activity
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRankIconsFansRankShowsTheRoseSenderDailyAndEachPeriodTitleOpensItsPage() {
        val activity = enterBiancasRoomWithTheAccount("+15550006675")
        CommonConfig.getInstance().loadConfig(true) // the server's rank periods
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().configData != null && CommonConfig.getInstance().giftList != null }
        val pan = openGiftPan(activity)
        tapGift(pan, "Rose")
        val me = Regex("\"nickname\":\"([^\"]*)\"").find(account())!!.groupValues[1]
        backend.waitFor { me in get("api/v1/rank/girlReceived?girlUdid=p1002&type=dailyRank") }
        pan.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()

        tap(activity.findViewById(R.id.iv_audience_rank))
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<AudienceListBottomSheetDialog>().single()
        val tab = sheet.childFragmentManager.fragments.filterIsInstance<LiveUserRankTabFragment>().single()
        val pager = tab.requireView().findViewById<ViewPager2>(R.id.pager)
        val titles = (tab.requireView().findViewById<MagicIndicator>(R.id.rank_tab).navigator as CommonNavigator).titleContainer
        fun page() = tab.childFragmentManager.fragments.filterIsInstance<LiveUserRankFragment>().firstOrNull { it.rankType == tab.rankList[pager.currentItem] }?.view
        fun area(v: View) = Rect().also { assertTrue(v.isShown && v.getGlobalVisibleRect(it) && !it.isEmpty) }

        // The daily page lists the sender by the name the server has for the user.
        fun sender() = page()?.findViewById<RecyclerView>(R.id.rank_list)?.children?.map { it.findViewById<TextView>(R.id.name_tv) }?.firstOrNull { it.text.toString() == me }
        backend.waitFor { sender()?.isShown == true }
        assertEquals(0, pager.currentItem)
        area(sender()!!)
        // The sender's row reads on the sheet's dark backdrop: name, charm, place and level.
        val row = sender()!!.parent as View
        assertReads(*listOf(R.id.name_tv, R.id.charming_num, R.id.item_num, R.id.user_type).map { row.findViewById<TextView>(it) }.toTypedArray())
        // Daily, weekly, all: three titles apart in a row inside the sheet, each one's words within it, each opening its page.
        val rects = (0 until titles.childCount).map { area(titles.getChildAt(it)) }
        assertEquals(3, rects.size)
        val inSheet = area(sheet.requireView())
        rects.forEachIndexed { i, r -> assertTrue(inSheet.contains(r) && rects.drop(i + 1).none { Rect.intersects(r, it) }) }
        titles.children.forEach { assertTrue((it as IMeasurablePagerTitleView).contentLeft >= it.left && it.contentRight <= it.right) }
        for (i in 2 downTo 0) {
            tap(titles.getChildAt(i))
            assertEquals(i, pager.currentItem)
            area(page()!!)
        }
    }

    @Test
    fun theRoomsLotteryOrdersAPrize() {
        val activity = enterBiancasRoomWithTheAccount("+15550006670")
        tap(activity.findViewById(R.id.lottery_game_iv))
        val lottery = activity.supportFragmentManager.fragments.filterIsInstance<LotteryGameFragment>().single()
        backend.waitFor { lottery.wheelLotteryModel != null }
        tap(lottery.requireView().findViewById(R.id.draw_iv))
        backend.waitFor { lottery.isClickStart }
        assertTrue(lottery.isClickStart)
        lottery.requireView().findViewById<LotteryGameView>(R.id.lottery_view).setStartFlags(false)
    }

    @Test
    fun theRoomsSlotGameAsksForARoll() {
        val activity = enterBiancasRoomWithTheAccount("+15550006672")
        tap(activity.findViewById(R.id.cl_tiger))
        val tiger = activity.supportFragmentManager.fragments.filterIsInstance<TigerFragment>().single()
        tap(tiger.requireView().findViewById(R.id.startBtn))
        // The server charged the roll its default bet (the reels may already have stopped, as frames move the clock).
        val charged = { "\"coinType\":\"Slot game\",\"changeCoins\":-2" in get("api/v1/chat/coinLog?start=0&num=10") }
        backend.waitFor(charged)
        assertTrue("the roll was asked for", charged())
        // The reels run their frames until they stop.
        backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); !tiger.isStart }
        // Back in the room, its slot rank lists Bianca with the 2 coins bet in her room.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.findViewById(R.id.game_rank_layout))
        val rank = activity.supportFragmentManager.findFragmentByTag("TigerRankBottomSheetDialog")!!.childFragmentManager.fragments
            .filterIsInstance<com.example.config.tiger.TigerRankFragment>().single { it.type == "girl" }.requireView()
        backend.waitFor { rank.findViewById<TextView>(R.id.one_name).text.toString() == "Bianca" }
        assertEquals("Bianca", rank.findViewById<TextView>(R.id.one_name).text.toString())
        assertEquals("2", rank.findViewById<TextView>(R.id.coins_tv1).text.toString())
    }

    @Test
    fun enteringJoinsTheRoomAndPlaysTheHostLeavingLogsOut() {
        // Another host than above: the engine is one per process and still plays that room's stream.
        val activity = enterRoom("+15550006667", Girl("p1007", "", "Grace"))
        val cover = activity.findViewById<View>(R.id.loading_iv)
        // The host's stream reaches its first frame: the cover goes and the video view shows.
        backend.waitFor { cover.visibility == View.GONE }
        assertEquals(View.GONE, cover.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.live_stream_camera).visibility)

        val events = mutableListOf<String>()
        activity.finish()
        ZegoExpressEngine.getEngine().setEventHandler(object : IZegoEventHandler() {
            override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: JSONObject) { events += "$state" }
            override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) { events += "$state" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("NO_PLAY", "DISCONNECTED"), events)
    }

    @Test
    fun theHostsVideoPlaysAgainWhenTheUserComesBackToTheRoom() {
        backend.signUp("+15550006684")
        val app = RuntimeEnvironment.getApplication()
        GirlActionHelper.openGirlLive(Girl("p1002", "", "Bianca"), app, "test")
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = room.get().also { rooms += it }
        backend.waitFor { activity.findViewById<View>(R.id.loading_iv).visibility == View.GONE }
        // The user leaves for another app and comes back to the room.
        room.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        val events = mutableListOf<String>()
        ZegoExpressEngine.getEngine().setEventHandler(object : IZegoEventHandler() {
            override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: JSONObject) { events += "$state" }
        })
        room.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("PLAY_REQUESTING", "PLAYING"), events)
    }

    @Test
    fun theHostEndingTheLiveStopsTheStreamAndShowsOtherHosts() {
        val activity = enterRoom("+15550006668", Girl("p1012", "", "Lucia"))
        backend.waitFor { activity.findViewById<View>(R.id.loading_iv).visibility == View.GONE }

        // The room's broadcast when the host ends the live, as the SDK hands it to the room's handler.
        val end = ZegoBroadcastMessageInfo("""{"type":"liveEnd","data":{"liveEndWaitSec":0}}""", 1, 0, ZegoUser("p1012"))
        CommonConfig.getInstance().zegoEventHandler.onIMRecvBroadcastMessage("live_p1012", arrayListOf(end))
        val ended = activity.findViewById<View>(R.id.live_end_layout)
        val others = activity.findViewById<RecyclerView>(R.id.live_end_list)
        backend.waitFor { ended.visibility == View.VISIBLE && (others.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, ended.visibility)
        assertTrue(others.adapter!!.itemCount > 0)

        // Its buttons, over the room: close asks first, video call rings her, message opens her chat.
        tap(activity.findViewById(R.id.live_end_close))
        val exit = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(exit.isShowing)
        exit.dismiss()
        tap(activity.findViewById(R.id.cl_live_end_video_call))
        assertEquals(PlayVideoNewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(activity.findViewById(R.id.ll_live_end_message))
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component!!.className)
        assertEquals("p1012", chat.getStringExtra(ChatDetailActivity.param1Key))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nextLiveAtTheEndOfALiveTakesTheUserToTheNextLivingHost() {
        val activity = enterRoom("+15550006674", Girl("p1012", "", "Lucia"))
        backend.waitFor { activity.findViewById<TextView>(R.id.author).text.toString() == "Lucia" }
        val end = ZegoBroadcastMessageInfo("""{"type":"liveEnd","data":{"liveEndWaitSec":0}}""", 1, 0, ZegoUser("p1012"))
        CommonConfig.getInstance().zegoEventHandler.onIMRecvBroadcastMessage("live_p1012", arrayListOf(end))
        val next = activity.findViewById<View>(R.id.ll_next_live)
        backend.waitFor { next.isShown }
        // The server's next living host after her, round its list: Bianca's room.
        tap(next)
        val host = activity.findViewById<TextView>(R.id.author)
        backend.waitFor { host.text.toString() == "Bianca" }
        assertEquals("Bianca", host.text.toString())
    }

    @Test
    fun theHostsAvatarOpensHerProfileWhoseMessageButtonOpensHerChat() {
        val activity = enterRoom("+15550006673", Girl("p1002", "", "Bianca"))
        backend.waitFor { activity.findViewById<TextView>(R.id.author).text.isNotEmpty() }
        tap(activity.findViewById(R.id.play_icon))
        val profile = activity.supportFragmentManager.fragments.filterIsInstance<LiveRoomProfileBottomSheetDialog>().single()
        val name = profile.requireView().findViewById<TextView>(R.id.live_profile_name)
        backend.waitFor { name.text.toString() == "Bianca" }
        // Her moments list loaded without a throw (it was a plain View).
        assertEquals("Bianca", name.text.toString())
        tap(profile.requireView().findViewById(R.id.message))
        assertEquals(ChatDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theRoomsBarsOpenTheirPanelsAndCloseLeavesTheRoom() {
        val activity = enterRoom("+15550006671", Girl("p1002", "", "Bianca"))
        backend.waitFor { activity.findViewById<TextView>(R.id.author).text.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single { it.dialog?.isShowing == true }
        fun close(dialog: androidx.fragment.app.DialogFragment) { dialog.dismissAllowingStateLoss(); shadowOf(Looper.getMainLooper()).idle() }

        // The private messages: the list opens in a panel, and a tap above it closes it.
        val messages = activity.findViewById<View>(R.id.private_msg_root_fl)
        tap(activity.findViewById(R.id.private_msg_iv))
        assertEquals(View.VISIBLE, messages.visibility)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { messages.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 100f, 100f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, messages.visibility)
        tap(activity.findViewById(R.id.msg_iv))
        assertEquals(View.VISIBLE, messages.visibility)
        activity.onBackPressed()

        tap(activity.findViewById(R.id.iv_audience_more))
        close(sheet() as AudienceListBottomSheetDialog)
        tap(activity.findViewById(R.id.iv_audience_rank))
        close(sheet() as AudienceListBottomSheetDialog)
        tap(activity.findViewById(R.id.gift_history_layout))
        close(sheet() as GiftHistoryBottomSheetDialogFragment)
        tap(activity.findViewById(R.id.iv_more_tool))
        close(sheet() as LiveRoomMoreFeaturesBottomSheetDialog)
        tap(activity.findViewById(R.id.car_game))
        close(sheet() as TransparentWebDialog)
        // The call button offers the hosts free for a call.
        tap(activity.findViewById(R.id.call_iv))
        backend.waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        shadowOf(app).latestPopupWindow.dismiss()
        // The report button opens the host's report menu.
        tap(activity.findViewById(R.id.report))
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        shadowOf(app).latestPopupWindow.dismiss()

        // The gift panel opens again from the other gift button once closed.
        tap(activity.findViewById(R.id.gift_box))
        close(sheet() as GiftPanTabDialog)
        tap(activity.findViewById(R.id.gift_box2))
        val pan = sheet() as GiftPanTabDialog
        assertTrue(pan.childFragmentManager.fragments.any { it is GiftDataFragment })
        close(pan)

        // A message typed and sent shows in the room once the server takes it, and the input is empty for the next.
        val input = activity.findViewById<EditText>(R.id.input_msg)
        input.setText("Hello")
        tap(activity.findViewById(R.id.send))
        assertEquals("", input.text.toString())
        val said = activity.findViewById<RecyclerView>(R.id.chat_list).adapter as LiveRoomChatAdapter
        backend.waitFor { said.data.any { it.textMessage?.text == "Hello" } }
        assertTrue(said.data.any { it.textMessage?.text == "Hello" })
        // Fly messages: the first switch shows their tip and the input asks for one.
        tap(activity.findViewById(R.id.fly_msg_button))
        assertEquals(activity.getString(R.string.fly_message_edit_hint, 10, 10), input.hint.toString())
        close(sheet())

        // Close asks first; Yes leaves the room.
        tap(activity.findViewById(R.id.hang_out))
        val exit = shadowOf(app).latestPopupWindow.contentView
        tap(exit.findViewById(R.id.hint_cancel_tv))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGiftSentPlaysItsAnimationWhichTheRoomTakesAwayWhenItEnds() {
        val activity = enterRoom("+15550006667", Girl("p1002", "", "Bianca"))
        CommonConfig.instance.loadGiftList()
        backend.waitFor { activity.findViewById<TextView>(R.id.author).text.isNotEmpty() && CommonConfig.instance.giftList != null }
        // The Rose's animation was downloaded before.
        File(FileNameGenerator.getMp4Path("Rose")).writeBytes(ByteArray(8))
        CommonConfig.instance.pageSize = 20 // the 20 coins a new user gets, as the wallet shows them

        assertTrue(activity.checkAvailableNumSendGift(CommonConfig.instance.giftList!!.first { it.name == "Rose" }))
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.fl_gift_animation_container) }
        backend.waitFor { shown() is GiftAnimDialog }
        assertTrue(shown() is GiftAnimDialog)
        backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); shown() == null }
        assertNull(shown())
    }

    @Test
    fun aRowInTheRoomsPrivateMessageListOpensTheChatInsideTheRoom() {
        val activity = enterRoom("+15550006671", Girl("p1002", "", "Bianca"))
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to """{"type":"text","text":"Hi there"}"""))
        tap(activity.findViewById(R.id.private_msg_iv))
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single().requireView().findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        backend.waitFor { activity.supportFragmentManager.fragments.any { it is ChatFragment } }
        assertNull(shadowOf(activity).nextStartedActivity)
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        assertEquals("p1004", chat.requireArguments().getString(ChatFragment.ARG_PARAM1))
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun theRoomsOfferIconShowsTheInstallmentPlanTheServerOffers() {
        backend.signUp("+15550006682")
        CommonConfig.getInstance().ensureLoaded()
        backend.waitFor { CommonConfig.getInstance().installment != null }
        val activity = enterRoom("+15550006682", Girl("p1002", "", "Bianca"))
        val offer = activity.findViewById<View>(R.id.special_offer)
        backend.waitFor { offer.isShown }
        tap(offer)
        val app = RuntimeEnvironment.getApplication()
        backend.waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val plan = texts(shadowOf(app).latestPopupWindow.contentView)
        assertTrue(plan.toString(), "1500 coins in parts" in plan)
        assertTrue(plan.toString(), plan.any { it.startsWith("Day 1: 500 coins") })
    }

    @Test
    fun joinTheLiveConnectsTheUsersCameraAndIsChargedEachMinuteUntilTheUserEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.BLUETOOTH_CONNECT)
        backend.signUp("+15550006675")
        me("+15550006675").coins = 200 // as if bought
        val activity = enterBiancasRoomWithTheAccount("+15550006675")
        val join = activity.findViewById<TextView>(R.id.mike_desc_tv)
        assertTrue(join.text.toString(), join.text.startsWith("Join the live\n(80 "))
        tap(join)
        // The server holds the connection at her price; the user's camera shows, waiting for her.
        val camera = activity.findViewById<View>(R.id.live_user_camera_fl)
        backend.waitFor { camera.isShown }
        val conn = backend.server.api.liveConns.single()
        assertEquals(listOf("p1002", 80, 0L), listOf(conn.host, conn.coinsPerMin, conn.end))
        assertTrue(activity.findViewById<View>(R.id.connect_status_tv).isShown)
        // Bianca takes the user on (her command through the room's channel): the clock runs and a minute costs 80 coins.
        CommonConfig.getInstance().zegoEventHandler.onIMRecvCustomCommand("live_p1002", ZegoUser("p1002"), """{"type":"connect_mike_type","data":{"girlId":"p1002"}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val charges = { Regex("\"coinType\":\"live_connection\",\"changeCoins\":-80").findAll(get("api/v1/chat/coinLog")).count() }
        backend.waitFor { charges() == 1 }
        assertEquals(120, me("+15550006675").coins)
        val clock = activity.findViewById<TextView>(R.id.connect_time)
        assertTrue(clock.text.toString(), clock.isShown && clock.text.startsWith("00:01:"))
        // Ending it ends it on the server and no further minute is charged.
        tap(activity.findViewById(R.id.disconnect_mike_iv))
        backend.waitFor { conn.end > 0 }
        assertTrue(conn.end > 0)
        assertFalse(camera.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130))
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(1, charges())
    }

    @Test
    fun joinTheLiveWithTooFewCoinsForAMinuteIsRefusedAndCanBeAskedAgain() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.BLUETOOTH_CONNECT)
        val activity = enterBiancasRoomWithTheAccount("+15550006676")
        tap(activity.findViewById(R.id.mike_iv))
        // The new user's 20 coins don't pay her 80 a minute: the server's reason shows and nothing is held.
        backend.waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        assertTrue(textView(shadowOf(app).latestPopupWindow.contentView, "Joining the live costs 80 coins a minute").isShown)
        assertTrue(backend.server.api.liveConns.isEmpty())
        assertFalse(activity.findViewById<View>(R.id.live_user_camera_fl).isShown)
        assertEquals(ConnectStates.none, activity.connectMikeStatus)
    }

    @Test
    fun aPaidLivesTicketIsBoughtWhenItsPreviewEndsAndTheBuyerIsCharged() {
        val activity = enterRoom("+15550006677", Girl("p1007", "", "Grace"))
        CommonConfig.getInstance().pageSize = 0
        CommonConfig.getInstance().refreshProfile()
        CommonConfig.getInstance().loadGiftList() // the ticket's price
        backend.waitFor { CommonConfig.getInstance().pageSize == 20 && CommonConfig.getInstance().giftList != null && activity.findViewById<TextView>(R.id.author).text.isNotEmpty() }
        // Grace's live is paid: once its preview ends the ticket (a Heart, 20 coins) is offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val offer = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(offer.isShowing)
        tap(offer.contentView.findViewById(R.id.hint_ok_tv))
        backend.waitFor { "\"coinType\":\"Ticket Heart\",\"changeCoins\":-20" in get("api/v1/chat/coinLog") }
        assertEquals(0, me("+15550006677").coins)
        assertEquals(setOf(me("+15550006677").udid), backend.server.api.tickets["live_p1007"])
        val chat = activity.findViewById<RecyclerView>(R.id.chat_list).adapter as LiveRoomChatAdapter
        backend.waitFor { chat.data.any { it.giftMessage?.giftName == "Heart" } }
        assertTrue(chat.data.any { it.giftMessage?.giftName == "Heart" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theViewersPageListsTheUserWhileTheUserIsInTheRoom() {
        val activity = enterBiancasRoomWithTheAccount("+15550006678")
        val name = me("+15550006678").nickname
        tap(activity.findViewById(R.id.iv_audience_more))
        val viewers = activity.supportFragmentManager.fragments.filterIsInstance<AudienceListBottomSheetDialog>().single().childFragmentManager.fragments
            .filterIsInstance<com.brasabex.video.live.audience.AudienceListFragment>().single().requireView()
        val list = viewers.findViewById<RecyclerView>(R.id.common_list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val nameView = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name_tv)
        assertEquals(name, nameView.text.toString())
        // The name reads clearly on the sheet drawn behind it.
        assertReads(nameView, ratio = 4.5)
        // The server's list of the room holds the user until the user leaves.
        assertTrue(name in get("api/v1/live/liveUserList?roomId=live_p1002&start=0&num=50"))
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        backend.waitFor { name !in get("api/v1/live/liveUserList?roomId=live_p1002&start=0&num=50") }
        assertFalse(name in get("api/v1/live/liveUserList?roomId=live_p1002&start=0&num=50"))
    }

    @Test
    fun theGiftRankListsTheRosesSender() {
        val activity = enterBiancasRoomWithTheAccount("+15550006679")
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().giftList != null }
        tapGift(openGiftPan(activity), "Rose")
        backend.waitFor { "Gift Rose" in get("api/v1/chat/coinLog") }
        // Back in her room later, the rank button shows the user's place and opens her gift rank.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        GirlActionHelper.openGirlLive(Girl("p1002", "", "Bianca"), app, "test")
        val again = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { rooms += it }
        val button = again.findViewById<View>(R.id.live_gift_rank_layout)
        backend.waitFor { button.isShown }
        assertEquals("No.1", again.findViewById<TextView>(R.id.live_gift_rank_num).text.toString())
        tap(button)
        val week = again.supportFragmentManager.findFragmentByTag("LiveGiftRankBottomDialogFragment")!!.childFragmentManager.fragments
            .filterIsInstance<com.example.other.liveroom.giftrank.LiveGiftRankFragment>().first { it.type == "thisWeek" }.requireView()
        val rows = week.findViewById<RecyclerView>(R.id.rank_rv)
        backend.waitFor { (rows.adapter?.itemCount ?: 0) > 0 && rows.findViewHolderForAdapterPosition(0) != null }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(me("+15550006679").nickname, row.findViewById<TextView>(R.id.name_tv).text.toString())
        assertEquals("10", row.findViewById<TextView>(R.id.coins_tv).text.toString())
        assertTrue(row.isShown)
        assertEquals("No.1", week.findViewById<TextView>(R.id.my_rank_tv).text.toString())
    }

    @Test
    fun aGiftAnimationWhoseDownloadFailsIsNotTakenForDownloaded() {
        // As GiftAnimDialog fetches an animation it lacks, while the network is down.
        val gift = GiftModel().apply {
            animationUrl = "http://127.0.0.1:1/Rose.svga"
            MP4Locacl = File(RuntimeEnvironment.getApplication().cacheDir, "Rose.svga").path
        }
        val done = java.util.concurrent.CountDownLatch(1)
        MediaFileManager.downloadGiftAnimations(RuntimeEnvironment.getApplication(), arrayListOf(gift)) { done.countDown() }
        assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS))
        // No empty file stays behind to pass for the animation, so the next gift fetches it again.
        assertFalse(File(gift.MP4Locacl).exists())
    }
}
