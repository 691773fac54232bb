package com.example.other.liveroom

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.example.config.FileNameGenerator
import com.example.config.luckygift.dialog.GiftAnimDialog
import org.junit.Assert.assertNull

@RunWith(RobolectricTestRunner::class)
class LiveRoomActivityTest {
    @get:Rule
    val backend = TestBackend()

    /** Signs a new user up and opens [host]'s live room the way the app opens it. */
    private fun enterRoom(phone: String, host: Girl): LiveRoomActivity {
        backend.signUp(phone)
        val app = RuntimeEnvironment.getApplication()
        GirlActionHelper.openGirlLive(host, app, "test")
        return Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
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
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get()
        val host = activity.findViewById<TextView>(R.id.author)
        backend.waitFor { host.text.toString() == "Bianca" }
        assertEquals("Bianca", host.text.toString())
        // Profiles opened from here know they are opened from a live room.
        assertEquals(RoomTypes.live, CommonConfig.getInstance().roomType)
        // A Heart sent in the room: her weekly gift task counts its 20 coins against its 500.
        val task = activity.findViewById<ProgressBar>(R.id.progress_bar_task)
        assertTrue(activity.checkAvailableNumSendGift(GiftModel(2, "Heart", 20).apply { costType = RewardKeys.coins; giftType = GiftCategoryKeys.normal }))
        backend.waitFor { task.progress > 0 }
        assertEquals(4, task.progress)

        com.example.config.CommonConfig.getInstance().pageSize = 0 // the coin balance; another test may have left one
        val castle = GiftModel(6, "Castle", 1000).apply { costType = RewardKeys.coins }
        assertFalse(activity.checkAvailableNumSendGift(castle))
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
}
