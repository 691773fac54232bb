/*
 * Declares the presenter side of a chat screen, typed to a nullable ChatView through
 * PresenterHolder. Callers push message changes into it as single inserts, bulk lists, latest
 * messages or replacements. They also report gift, WhatsApp, assistant and purchase events, and
 * read back its CompositeDisposable and ConsumeLogModel.
 */
package com.example.other.play

import com.example.config.base.PresenterHolder
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import io.reactivex.disposables.CompositeDisposable

interface ChatPresenter : PresenterHolder<ChatView?> {
    fun insertMsg(chatItem: ChatItem, trigger: Boolean)
    fun insertList(msgList: ArrayList<ChatItem>)

    fun insertLatestMsg(msgList: List<ChatItem>, animRtl: Boolean)
    fun replaceMsg(gMsgList: List<ChatItem>, highlightReplacement: Boolean)
    fun sendNewLuckyGiftSuccess(gift: GiftModel, count: Int?)
    fun showGiftAnimation(gift: GiftModel)
    fun updateWhatsapp(whatsApp: WhatsAppResponse)
    fun updateAssistInfo(assistInfo: AssistGirlInfo)
    fun showBuyPop(from_tip: String, priceSend: Int, useCoupon: Boolean, useDouble: Boolean, isConfirm: Boolean)
    fun updateStrategyMsgShow(gMsg: ChatItem, isFirstShow: Boolean?)
    fun updateSayHelloMsgShow(isFirstShow: Boolean?)
    fun updateCancelGiftStauts(msg: ChatItem)
    /**
     * Exposes the presenter's CompositeDisposable so callers can add their own subscriptions to
     * it.
     */
    fun getmCompositeDisposable(): CompositeDisposable
    val consumeLogModel: ConsumeLogModel
}
