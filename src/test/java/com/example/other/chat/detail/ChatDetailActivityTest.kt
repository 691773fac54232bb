package com.example.other.chat.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftDataAdapter
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.example.config.view.BuyEasyPopup
import okhttp3.OkHttpClient
import okhttp3.Request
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
import java.time.Duration
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChatDetailActivityTest {
    @get:Rule
    val backend = TestBackend()

    private fun conversation() = OkHttpClient().newCall(Request.Builder()
        .url(backend.server.baseUrl + "api/v1/message/user/latestMsg?anotherId=p1004").build()).execute().use { it.body!!.string() }

    @Test
    fun theConversationLoadsAndASentTextReachesTheServer() {
        backend.signUp("+15550004444")
        backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to "Hello Daria"))

        // The intent GirlActionHelper.openChat sends.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
            .putExtra(ChatDetailActivity.param1Key, "p1004")
        val activity = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter as? ChatAdapter)?.data?.any { it.content.contains("Hello Daria") } == true }
        assertTrue((list.adapter as ChatAdapter).data.any { it.content.contains("Hello Daria") })
        // The messages lie above the input bar, each row with a height.
        assertTrue(top(list) + list.height <= top(activity.findViewById(R.id.edit_msg)) && list.getChildAt(0).height > 0)

        // A user holding coins: the first text brings up the send tips, whose Send sends it.
        CommonConfig.getInstance().pageSize = 1000
        CommonConfig.getInstance().setLastSendTipsTime(0L)
        activity.findViewById<EditText>(R.id.edit_msg).setText("Hi Daria")
        tap(activity.findViewById(R.id.send))
        tap(shadowOf(activity.application).latestPopupWindow.contentView.findViewById(com.example.config.R.id.hint_ok_tv))
        backend.waitFor { conversation().contains("Hi Daria") }
        assertTrue(conversation().contains("Hi Daria"))

        // The tips come once: the next text goes straight out (the button takes a tap per 600 ms).
        Thread.sleep(600)
        activity.findViewById<EditText>(R.id.edit_msg).setText("See you at eight")
        tap(activity.findViewById(R.id.send))
        backend.waitFor { conversation().contains("See you at eight") }
        assertTrue(conversation().contains("See you at eight"))
    }

    @Test
    fun aGiftTappedInTheChatsGiftPanelIsPaidOnTheServerAndShownInTheConversation() {
        backend.signUp("+15550004445")
        CommonConfig.getInstance().pageSize = 0 // until the account comes
        CommonConfig.getInstance().refreshProfile()
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().pageSize == 20 && CommonConfig.getInstance().giftList != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
            .putExtra(ChatDetailActivity.param1Key, "p1004")
        val activity = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()

        tap(activity.findViewById(R.id.gift))
        val pan = activity.supportFragmentManager.fragments.filterIsInstance<GiftPanTabDialog>().single()
        val page = pan.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first()
        val gifts = page.requireView().findViewById<RecyclerView>(R.id.gift_list).adapter as GiftDataAdapter
        val rose = gifts.giftData.indexOfFirst { it.name == "Rose" }
        gifts.createViewHolder(page.requireView() as ViewGroup, gifts.getItemViewType(rose)).also { gifts.bindViewHolder(it, rose) }.itemView.performClick()

        backend.waitFor { conversation().contains("Rose") && CommonConfig.getInstance().pageSize == 10 }
        assertTrue(conversation().contains("\"msgType\":\"gift\""))
        assertEquals(10, CommonConfig.getInstance().pageSize)
    }

    @Test
    fun thePhotoButtonOfAUserWithoutVipOpensTheVipOffer() {
        backend.signUp("+15550004446")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
            .putExtra(ChatDetailActivity.param1Key, "p1004")
        val activity = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()
        tap(activity.findViewById(R.id.photo))
        val offer = activity.supportFragmentManager.fragments.filterIsInstance<BuyEasyPopup>().single()
        assertTrue(offer.dialog!!.isShowing)
    }

    @Test
    fun leavingAChatOpenedWithAGirlWithoutALocaleClosesItCleanly() {
        backend.signUp("+15550004447")
        listOf("Hello Daria", "Are you there?", "Call me").forEach {
            backend.post("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1004", "type" to "text", "content" to it))
        }
        // The likes list passes the Girl it holds; the server leaves out a user's locale.
        val girl = Girl("p1004", "Daria")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
            .putExtra(ChatDetailActivity.param1Key, "p1004")
            .putExtra(ChatDetailActivity.param5Key, girl)
        val controller = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.list)
        backend.waitFor { (list.adapter as? ChatAdapter)?.data?.isNotEmpty() == true }
        // Left while the history still comes in one row a second; the typing indicator's hide
        // runs 10 s after the view is gone.
        controller.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(controller.get().isDestroyed)
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
}
