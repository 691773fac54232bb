package com.example.other.play

import backend.TestBackend
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.other.chat.detail.ChatInstanceHolder
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatPresenterImplTest {
    @get:Rule
    val backend = TestBackend()

    /** The screen side of the call chat: it only records the messages it is asked to show. */
    private class Screen : ChatPresenter {
        val shown = ArrayList<ChatItem>()
        override var presenter: ChatView? = null
        override val consumeLogModel = ConsumeLogModel()
        override fun insertMsg(chatItem: ChatItem, trigger: Boolean) { shown.add(chatItem) }
        override fun insertList(msgList: ArrayList<ChatItem>) {}
        override fun insertLatestMsg(msgList: List<ChatItem>, animRtl: Boolean) {}
        override fun replaceMsg(gMsgList: List<ChatItem>, highlightReplacement: Boolean) {}
        override fun sendNewLuckyGiftSuccess(gift: GiftModel, count: Int?) {}
        override fun showGiftAnimation(gift: GiftModel) {}
        override fun updateWhatsapp(whatsApp: WhatsAppResponse) {}
        override fun updateAssistInfo(assistInfo: AssistGirlInfo) {}
        override fun showBuyPop(from_tip: String, priceSend: Int, useCoupon: Boolean, useDouble: Boolean, isConfirm: Boolean) {}
        override fun updateStrategyMsgShow(gMsg: ChatItem, isFirstShow: Boolean?) {}
        override fun updateSayHelloMsgShow(isFirstShow: Boolean?) {}
        override fun updateCancelGiftStauts(msg: ChatItem) {}
        override fun getmCompositeDisposable() = CompositeDisposable()
    }

    @Test
    fun aMessageSentInACallIsShownAtOnceAndTakesTheServersId() {
        backend.signUp("+15550003333")
        val screen = Screen()
        val presenter = ChatPresenterImpl(ChatInstanceHolder.getInstance(), screen)
        assertTrue(screen.presenter === presenter)
        presenter.setSessionId("p1004")

        val msg = ChatItem().apply { msgType = "text"; content = "{\"type\":\"text\",\"text\":\"Hi there\"}" }
        presenter.addChatItem(msg)
        assertEquals(listOf(msg), screen.shown)

        backend.waitFor { msg.id != null }
        assertTrue((msg.id ?: 0L) > 0L)
        assertEquals("p1004", msg.dbAuthorId)
    }
}
