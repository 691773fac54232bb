/*
 * View contract for the chat screen. It covers inserting, replacing and updating message rows and
 * showing send failures or hiding progress for an item. It also refreshes author, assist, gift,
 * call-limit, coin, WhatsApp, typing and translation state, and opens photo or video pickers and
 * the no-coin popup. It holds no state; an implementation owns the rows and widgets these calls
 * change.
 */
package com.example.other.chat.detail

import com.example.config.model.AssistGirlInfo
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.gift.WishGiftBean
import io.reactivex.disposables.CompositeDisposable

internal interface ChatView {
    val consumeLogModel: ConsumeLogModel
    fun sendLike()
    /**
     * Exposes the view's RxJava CompositeDisposable, so everything added to it is released
     * together when it is cleared or disposed.
     */
    fun getmCompositeDisposable(): CompositeDisposable
    fun updateAuthor(girl: Girl)
    fun deleteMsg(item: ChatItem)
    fun showSendFailed(item: ChatItem)
    fun hideProgress(item: ChatItem)
    fun updateAssistInfo(assistGirlInfo: AssistGirlInfo)
    fun updataChatHistory()
    fun insertLatestMsg(list: List<ChatItem>, isFromDb: Boolean)
    fun insertMoreMsg(list: List<ChatItem>, isFromDb: Boolean)
    fun insertMsg(chatItem: ChatItem, isFromDb: Boolean)
    fun replaceMsg(list: List<ChatItem>, saveOrDeleteFromDb: Boolean, isBuyReply: Boolean)
    fun updateStrategyMsgShow(item: ChatItem, show: Boolean?)
    fun updateSayHelloMsgShow(show: Boolean?)
    fun updateGiftMenu(wishGiftBean: WishGiftBean?)
    fun updateCancelGiftStauts(chatItem: ChatItem)
    /**
     * coin is nullable, so an implementation must handle a lucky gift result that comes without a
     * coin value.
     */
    fun showLuckyGiftResult(gift: GiftModel, coin: Int?)
    fun upDateCallLimitInfo(callLimitInfo: CallLimitInfo?)
    fun refreshTranslatedMsg()
    fun updateLockedMsg(item: ChatItem)
    fun showNoCoinPopu()
    fun fetchPhoto()
    fun fetchVideo()
    fun showSendGiftSuccess(giftModel: GiftModel)
    fun showSwitchOff()
    fun showSwitchOn()
    fun setTranslateSwitchStatus(auto_translate_switch: Boolean)
    fun insertList(arrayList: ArrayList<ChatItem>)
    fun notifyLastItemChange(item: ChatItem)
    fun updateCoin()
    fun updateWhatsapp(whatsapp: WhatsAppResponse)
    fun updateInputing(inputing: Boolean)
}
