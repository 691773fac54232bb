package lover.heart.date.sweet.sweetdate.party

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.SystemUtil
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.other.audience.AudienceListBottomSheetDialog
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class PartyActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun thePartyPageListsTheRoomsThatAreLive() {
        backend.signUp("+15550007777")
        // As the home screen opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), PartyActivity::class.java)
        val activity = Robolectric.buildActivity(PartyActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recommend_rv)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The three single-host rooms and the multi-host party.
        assertEquals(4, list.adapter?.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Samba warm-up", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.bfc).text.toString())
    }

    private fun get(path: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + path).build())
        .execute().use { it.body!!.string() }

    /** The party's seats as the server holds them: each seat's udid or null. */
    private fun serverSeats() = com.google.gson.JsonParser.parseString(get("api/v1/multiHosts/enter?id=100")).asJsonObject["data"].asJsonObject["hostList"]
        .asJsonArray.map { it.asJsonObject["udid"]?.asString }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** A guest of this device (as the start signs one in) opens the party from the party page. */
    private fun openParty(): LiveRoomActivity {
        val app = RuntimeEnvironment.getApplication()
        backend.post("api/v1/device/chat/init", mapOf("clientId" to DeviceIdentity.deviceId, "nickname" to "Guest"))
        // The guest makes an account, so that the room takes the user's messages.
        backend.post("api/v2/chat/account", mapOf("accountName" to "+15550007778", "password" to "secret1", "oriUdid" to DeviceIdentity.deviceId))
        CommonConfig.getInstance().refreshConfig()
        CommonConfig.getInstance().pageSize = 0 // until the account comes
        CommonConfig.getInstance().refreshProfile()
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().isRecording() && CommonConfig.getInstance().pageSize == 20 && CommonConfig.getInstance().giftList != null }
        shadowOf(app).grantPermissions(*SystemUtil.getRequiredPermissions())
        val party = Robolectric.buildActivity(PartyActivity::class.java, Intent(app, PartyActivity::class.java)).setup().get()
        val list = party.findViewById<RecyclerView>(R.id.recommend_rv)
        backend.waitFor { (list.adapter?.itemCount ?: 0) == 4 }
        list.scrollToPosition(3)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Friday night party", row.findViewById<TextView>(R.id.bfc).text.toString())
        tap(row)
        return Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(party).nextStartedActivity).setup().get()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun thePartyRoomShowsItsHostsSeatsTheUserTakesGiftsAndMessagesAndLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val room = openParty()
        val seats = room.findViewById<RecyclerView>(R.id.mult_join_rv)
        backend.waitFor { (seats.adapter?.itemCount ?: 0) == 6 }
        fun seat(i: Int) = seats.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("Daria", "Fernanda", "Kim"), (0..2).map { seat(it).findViewById<TextView>(R.id.nike_name_tv).text.toString() })
        assertTrue((0..2).all { seat(it).findViewById<View>(R.id.nike_name_tv).isShown })

        // The audience sheet lists the user.
        tap(room.findViewById(R.id.iv_audience_more))
        val sheet = room.supportFragmentManager.fragments.filterIsInstance<AudienceListBottomSheetDialog>().single()
        backend.waitFor { "Guest" in texts(sheet.requireView()) }
        assertTrue("All users" in texts(sheet.requireView()) && "Guest" in texts(sheet.requireView()))
        sheet.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()

        // A Rose to Daria from her seat's gift button: 10 coins on the server, and it shows in the room.
        tap(seat(0).findViewById(R.id.gift_box))
        val pan = room.supportFragmentManager.fragments.filterIsInstance<GiftPanTabDialog>().single()
        val gifts = pan.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first().requireView().findViewById<RecyclerView>(R.id.gift_list)
        tap(gifts.findViewHolderForAdapterPosition(0)!!.itemView)
        val chat = room.findViewById<RecyclerView>(R.id.chat_list).adapter as LiveRoomChatAdapter
        backend.waitFor { chat.data.any { it.giftMessage?.giftName == "Rose" } }
        assertTrue(chat.data.any { it.giftMessage?.giftName == "Rose" })
        assertTrue(get("api/v1/chatAccount/info").contains("\"coins\":10,"))
        pan.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()

        // A free seat seats the user: the server holds it, the seat shows the user's camera and hang-up; hanging up frees it.
        tap(seat(3))
        backend.waitFor { seat(3).findViewById<View>(R.id.disconnect_mike_iv).isShown }
        assertEquals(DeviceIdentity.deviceId, serverSeats()[3])
        assertTrue(seat(3).findViewById<View>(R.id.live_stream_camera).isShown)
        // The seat's clock counts the seconds it is held.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        val clock = seat(3).findViewById<TextView>(R.id.connect_time_tv)
        assertTrue(clock.text.toString(), clock.isShown && Regex("00:00:0[3-5]").matches(clock.text))
        tap(seat(3).findViewById(R.id.disconnect_mike_iv))
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.hint_ok_tv))
        backend.waitFor { serverSeats()[3] == null }
        assertEquals(null, serverSeats()[3])
        assertTrue(seat(3).findViewById<View>(R.id.join_iv).isShown)

        // A message typed shows in the room's chat.
        room.findViewById<EditText>(R.id.input_msg).setText("Hello party")
        tap(room.findViewById(R.id.send))
        val said = room.findViewById<RecyclerView>(R.id.chat_list)
        backend.waitFor { "Guest: Hello party" in texts(said) }
        assertTrue("Guest: Hello party" in texts(said))

        // Close asks as a party asks, then Yes: the server no longer counts the user in.
        tap(room.findViewById(R.id.hang_out))
        val exit = shadowOf(app).latestPopupWindow.contentView
        assertTrue(room.getString(R.string.pop_tips14) in texts(exit))
        tap(exit.findViewById(R.id.hint_cancel_tv))
        assertTrue(room.isFinishing)
        backend.waitFor { !get("api/v1/multiHosts/liveUserList?id=100&start=0&num=50").contains(DeviceIdentity.deviceId) }
        assertEquals("""{"code":0,"msg":"success","liveUserList":[]}""", get("api/v1/multiHosts/liveUserList?id=100&start=0&num=50"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aSeatTheServerFreesStopsTheUsersCamera() {
        val app = RuntimeEnvironment.getApplication()
        val room = openParty()
        val seats = room.findViewById<RecyclerView>(R.id.mult_join_rv)
        backend.waitFor { (seats.adapter?.itemCount ?: 0) == 6 }
        fun seat(i: Int) = seats.findViewHolderForAdapterPosition(i)!!.itemView
        // A free seat, taken at its price a minute.
        tap(seat(3))
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.hint_ok_tv))
        backend.waitFor { seat(3).findViewById<View>(R.id.disconnect_mike_iv).isShown }
        assertEquals(DeviceIdentity.deviceId, serverSeats()[3])
        val events = mutableListOf<String>()
        ZegoExpressEngine.getEngine().setEventHandler(object : IZegoEventHandler() {
            override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: JSONObject) { events += "$state" }
        })
        // The host frees the user's seat: the server frees it and says so in the room's channel.
        backend.server.api.parties.single { it.seed.id == 100 }.seats[3] = null
        val freed = ZegoBroadcastMessageInfo("""{"type":"stopCoHost","data":{"hostInfo":{"index":3,"hasHost":false,"streamId":"party_100_3"}}}""", 1, 0, ZegoUser("p1004"))
        CommonConfig.getInstance().zegoEventHandler.onIMRecvBroadcastMessage("party_100", arrayListOf(freed))
        shadowOf(Looper.getMainLooper()).idle()
        // The user's camera is no longer sent and the seat is free again.
        assertEquals(listOf("NO_PUBLISH"), events)
        assertTrue(seat(3).findViewById<View>(R.id.join_iv).isShown)
        room.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
