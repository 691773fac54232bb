package com.brasabex.video.live.live

import android.content.Intent
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftDataAdapter
import com.example.config.dialog.gift.GiftPanTabDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.VideoCallKeys
import backend.TestBackend
import com.brasabex.video.live.R
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.model.CommandModel
import com.hwangjr.rxbus.RxBus
import com.tencent.qgame.animplayer.AnimView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testutil.assertReads
import testutil.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveActivityMatchXTest {
    @get:Rule
    val backend = TestBackend()

    private fun callingStatus() = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v2/match/roomStatus").build())
        .execute().use { JSONObject(it.body!!.string()).getJSONObject("data").getString("callingStatus") }

    private var controller: ActivityController<LiveActivityMatchX>? = null

    private fun start(): LiveActivityMatchX {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*SystemUtil.getRequiredPermissions())
        val intent = Intent(app, LiveActivityMatchX::class.java).putExtra("data", "unlimited")
        controller = Robolectric.buildActivity(LiveActivityMatchX::class.java, intent).setup()
        return controller!!.get()
    }

    /** A screen left searching would go on asking the next test's server for matches. */
    @After
    fun leave() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun me() = backend.server.api.users.values.first { it.account == "+15550007777" }

    /**
     * Opens the match screen as the home screen's call button does and waits until the matched call shows;
     * the user holds [coins] (a new user's 20 unless given), as the app has them from the server.
     */
    private fun connectedCall(coins: Int? = null): LiveActivityMatchX {
        backend.signUp("+15550007777")
        coins?.let { me().coins = it }
        CommonConfig.getInstance().refreshProfile()
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().pageSize == me().coins && CommonConfig.getInstance().giftList != null }
        val activity = start()
        val hangUp = activity.findViewById<View>(R.id.live_hung_out)
        backend.waitFor { hangUp.visibility == View.VISIBLE && callingStatus() == "calling" }
        return activity
    }

    /** Blocks everyone the server could match next, so that searching goes on after a call. */
    private fun nobodyElseOnline() =
        listOf("p1001", "p1002", "p1004", "p1006", "p1007", "p1009", "p1011", "p1012")
            .forEach { backend.post("api/v1/chat/block/Msg", mapOf("girlId" to it)) }

    private fun <T : View> LiveActivityMatchX.view(id: Int) = findViewById<T>(id)

    private fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMatchConnectsTheCallAndHangingUpEndsIt() {
        val activity = connectedCall()
        assertEquals(View.GONE, activity.view<View>(R.id.liveloading2).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.live_stream_camera).visibility)
        assertEquals("Alina", activity.view<TextView>(R.id.live_name).text.toString())
        // The call's clock shows its first second at once and counts on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:03", activity.view<TextView>(R.id.live_free_time).text.toString())
        // Her details, the clock, the tip line and the input's hint read over the video.
        assertReads(*listOf(R.id.live_name, R.id.tv_age, R.id.live_location, R.id.live_free_time, R.id.tv_msg_tip, R.id.edit_fake)
            .map { activity.view<TextView>(it) }.toTypedArray())

        nobodyElseOnline()
        tap(activity.view(R.id.live_hung_out))
        // Back to searching at once; the server hears the call stop.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.live_loading).visibility)
        val deadline = System.currentTimeMillis() + 10_000
        while (callingStatus() != "idle" && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("idle", callingStatus())
        // The searching animation plays again.
        val searching = { activity.view<AnimView>(R.id.searching_anim_view) }
        backend.waitFor { searching()?.isRunning == true }
        assertTrue(searching().isRunning)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFreePreviewBlursTheVideoWhenItsTimeIsUp() {
        val activity = connectedCall()
        val blur = activity.view<View>(R.id.live_blur_layout)
        assertEquals(View.GONE, blur.visibility)
        // A line of the user's in the chat, sent with the keyboard up.
        activity.onKeyboardHeightChanged(600, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.view<EditText>(R.id.live_input_msg).setText("Hello Alina")
        tap(activity.view(R.id.send))
        activity.onKeyboardHeightChanged(0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.VISIBLE, blur.visibility)
        // Her details, the price and the user's line read over the cover once it is loaded.
        backend.waitFor { shadowOf(Looper.getMainLooper()).idle(); activity.view<ImageView>(R.id.live_blur).drawable != null }
        val chat = activity.view<RecyclerView>(R.id.live_chat_list)
        val line = (0 until chat.childCount).mapNotNull { chat.getChildAt(it).findViewById<TextView>(R.id.live_msg_item) }
            .first { it.text.toString() == "Me: Hello Alina" }
        assertReads(line, activity.view(R.id.live_name), activity.view(R.id.blur_price))
    }

    @Test
    fun backOnTheSearchingScreenLeavesIt() {
        backend.signUp("+15550007778")
        nobodyElseOnline()
        val activity = start()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.live_loading).visibility)
        tap(activity.view(R.id.loading_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hangUpAndBackOnTheConnectingScreenReturnToSearching() {
        val activity = connectedCall()
        val match = activity.presenter.getCurrentData()!!
        nobodyElseOnline()
        tap(activity.view(R.id.live_hung_out))
        for (control in listOf(R.id.loading_hang_up, R.id.loading2_back)) {
            // The screen the presenter shows when the server finds a match.
            activity.showMatchConnecting(match)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, activity.view<View>(R.id.liveloading2).visibility)
            tap(activity.view(control))
            assertEquals(View.VISIBLE, activity.view<View>(R.id.live_loading).visibility)
            assertEquals(View.INVISIBLE, activity.view<View>(R.id.liveloading2).visibility)
        }
    }

    @Test
    fun theGiftBoxOpensTheGiftPanel() {
        val activity = connectedCall()
        tap(activity.view(R.id.live_gift_box))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("GiftPanTabDialog")!!.isAdded)
    }

    @Test
    fun theTipRowOpensTheQuickLinesAndSendPutsALineInTheChat() {
        val tips = CommonConfig.getInstance().chatTips
        CommonConfig.getInstance().setChatTips(listOf("Hi there"))
        val activity = try { connectedCall() } finally { CommonConfig.getInstance().setChatTips(tips) }
        val chat = activity.view<RecyclerView>(R.id.live_chat_list)
        // The tip row opens the quick lines.
        tap(activity.view(R.id.msg_tip))
        assertEquals(View.VISIBLE, activity.view<View>(R.id.chat_tip_recycler_view).visibility)

        // The input bar comes up with the keyboard; Send puts the typed line in the chat.
        activity.onKeyboardHeightChanged(600, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val input = activity.view<EditText>(R.id.live_input_msg)
        input.setText("Hello Alina")
        val before = chat.adapter?.itemCount ?: 0
        tap(activity.view(R.id.send))
        assertEquals("", input.text.toString())
        assertEquals(before + 1, chat.adapter?.itemCount)
        // The input bar's gift box opens the gift panel too.
        tap(activity.view(R.id.live_gift_box2))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("GiftPanTabDialog")!!.isAdded)
    }

    @Test
    fun aLineThatCannotReachTheServerIsReportedUnsent() {
        val activity = connectedCall()
        activity.onKeyboardHeightChanged(600, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.view<EditText>(R.id.live_input_msg).setText("Hello Alina")
        ApiManager.rebuildApi("http://localhost:1/") // the network is gone
        tap(activity.view(R.id.send))
        backend.waitFor { ShadowToast.getTextOfLatestToast() == "Send message failed" }
        assertEquals("Send message failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theMessageButtonHidesTheChat() {
        val activity = connectedCall()
        tap(activity.view(R.id.iv_message_control))
        assertEquals(View.GONE, activity.view<View>(R.id.live_chat_list).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.msg_tip).visibility)
    }

    @Test
    fun theSkillTipClosesWithItsCross() {
        val activity = connectedCall()
        val model = CommandModel().apply { data = CommandModel.DataBean().apply { msg = "Send her a rose"; showSeconds = 30 } }
        RxBus.get().post("Notice_Skill_Msg", model)
        shadowOf(Looper.getMainLooper()).idle()
        val skill = activity.view<View>(R.id.cl_skill)
        assertEquals(View.VISIBLE, skill.visibility)
        tap(activity.view(R.id.iv_skill_close))
        assertEquals(View.GONE, skill.visibility)
    }

    @Test
    fun theLeaveAskStaysOrGoesBackToSearching() {
        backend.signUp("+15550007779")
        nobodyElseOnline()
        val activity = start()
        // The ask the searching screen shows before it leaves a call it was connecting.
        activity.showExitPopu(2)
        shadowOf(Looper.getMainLooper()).idle()
        tap(popup()!!.contentView.findViewById(R.id.close))
        assertTrue(popup() == null)
        activity.showExitPopu(2)
        shadowOf(Looper.getMainLooper()).idle()
        tap(popup()!!.contentView.findViewById(R.id.ok))
        assertTrue(popup() == null)
        assertTrue(!activity.isFinishing)
        activity.showExitPopu(2)
        shadowOf(Looper.getMainLooper()).idle()
        tap(popup()!!.contentView.findViewById(R.id.exit))
        assertTrue(popup() == null)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.live_loading).visibility)
    }

    @Test
    fun theFreeCallEndNoticeOffersCoinsAndCloses() {
        val activity = connectedCall()
        nobodyElseOnline()
        activity.showFreeFinishTipPop()
        shadowOf(Looper.getMainLooper()).idle()
        val end = popup()!!
        // Buy coins is in reach and leaves the notice up.
        tap(end.contentView.findViewById(R.id.cancel))
        assertTrue(end.isShowing)
        // OK closes the notice.
        tap(end.contentView.findViewById(R.id.ok))
        assertTrue(!end.isShowing)
    }

    @Test
    fun theCostNoticeGoesOnWithOkAndItsCancelCancelsTheCall() {
        val activity = connectedCall()
        nobodyElseOnline()
        activity.showConfirmConsumePopup()
        shadowOf(Looper.getMainLooper()).idle()
        tap(popup()!!.contentView.findViewById(R.id.ok))
        assertTrue(popup() == null)
        assertEquals("calling", callingStatus())
        // Cancel: the server ends the call with her and the screen searches again.
        activity.showConfirmConsumePopup()
        shadowOf(Looper.getMainLooper()).idle()
        tap(popup()!!.contentView.findViewById(R.id.cancel))
        assertTrue(popup() == null)
        backend.waitFor { callingStatus() == "idle" }
        assertEquals("idle", callingStatus())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.live_loading).visibility)
    }

    @Test
    fun withAMinutesCoinsTheCallTurnsPaidAfterThePreviewAndEachMinuteIsCharged() {
        val activity = connectedCall(coins = 200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        backend.waitFor { backend.server.api.callModes.isNotEmpty() }
        assertEquals(listOf("payZego"), backend.server.api.callModes.values.toList())
        // The paid call goes on unblurred; a minute later her price is charged.
        assertEquals(View.GONE, activity.view<View>(R.id.live_blur_layout).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        backend.waitFor { me().coins == 140 }
        assertEquals(140, me().coins)
        assertEquals("calling", callingStatus())
    }

    @Test
    fun theCallSendsAScreenshotOfTheUsersCameraForReview() {
        val activity = connectedCall()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        backend.waitFor { backend.server.api.scans.isNotEmpty() }
        val (udid, picture, scene) = backend.server.api.scans.single()
        assertEquals(me().udid, udid)
        assertTrue(picture.startsWith(backend.server.baseUrl + "media/upload/"))
        assertEquals(VideoCallKeys.videoCallShot, scene)
        // Nothing was found: no reminder comes up and the call goes on.
        assertTrue(popup() == null)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.live_hung_out).visibility)
    }

    @Test
    fun leavingTheCallScreenEndsTheCall() {
        connectedCall()
        controller!!.pause().stop().destroy()
        controller = null
        backend.waitFor { callingStatus() == "idle" }
        assertEquals("idle", callingStatus())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGiftSentInTheCallIsTakenBackWithItsCoinsOnce() {
        val activity = connectedCall()
        tap(activity.view(R.id.live_gift_box))
        val pan = activity.supportFragmentManager.findFragmentByTag("GiftPanTabDialog") as GiftPanTabDialog
        val page = pan.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(R.id.gift_list)
        val rose = (list.adapter as GiftDataAdapter).giftData.indexOfFirst { it.name == "Rose" }
        tap(list.findViewHolderForAdapterPosition(rose)!!.itemView)
        backend.waitFor { me().coins == 10 }
        // The gift's banner reads over the video.
        val banner = activity.view<View>(R.id.layout_first_gift)
        backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); banner.isShown }
        assertReads(*listOf(R.id.txt_user_name, R.id.txt_gift_desc, R.id.txt_gift_num).map { banner.findViewById<TextView>(it) }.toTypedArray())
        val chat = activity.view<RecyclerView>(R.id.live_chat_list)
        fun giftRow() = (0 until chat.childCount).map { chat.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.gift_iv) != null }
        fun takeBack() {
            backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); giftRow() != null }
            tap(giftRow()!!.findViewById(R.id.cancel_gift_iv))
            tap(popup()!!.contentView.findViewById(R.id.hint_ok_tv))
        }
        // The row's take-back asks first; yes takes the gift back and its coins return to the user.
        takeBack()
        backend.waitFor { me().coins == 20 }
        assertEquals(20, me().coins)
        assertEquals(1, backend.server.api.takenBack.size)
        // Asked again (the button takes a tap per 600 ms), the server refuses and says why: the coins come back once.
        Thread.sleep(600)
        takeBack()
        val refused = "This gift was already taken back"
        backend.waitFor { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertEquals(20, me().coins)
    }
}
