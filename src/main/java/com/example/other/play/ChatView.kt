/*
 * Declares what a chat screen offers its presenter: room and session identity, adding, removing
 * and marking messages, loading and showing history, gift sending and confirmation, tips and
 * errors, WhatsApp lookup and account verification. Callback parameters receive a nullable Boolean
 * result.
 */
package com.example.other.play

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.gift.GiftModel

interface ChatView {
    fun getRoomId(): String
    fun getSessionId(): String

    fun refreshChat()

    fun addChatItem(chatItem: ChatItem)
    fun removeChatItem(gMsg: ChatItem)
    fun markMsgRead(chatItem: ChatItem, read: Boolean)
    fun showWelcome(text: String)
    fun showEmptyView()
    /**
     * initialLoad defaults to false when a caller omits it.
     */
    fun loadHistory(udId: String, initialLoad: Boolean = false)
    fun showHistory(udId: String, offset: Int, hisList: HistoryListModel)
    fun isLoading(): Boolean
    fun showError(msg: String)
    fun isGiftAllowed(chatItem: ChatItem, gift: GiftModel): Boolean
    /**
     * Only udId, giftId, gift and count are required; price, lucky-gift flag, source, callback and
     * remark all have defaults, with no callback unless one is passed.
     */
    fun sendGift(udId: String, giftId: String, gift: GiftModel, count: Int, giftPrice: Long = 0L, addToLuckyGift: Boolean = false, source: String = "", callback: ((Boolean?) -> Unit)? = null, customRemark: String = "")
    fun showTips(msg: String, icon: Int?, force: Boolean?)
    fun setSessionId(auId: String)
    fun cancelLoad()
    fun getWhatsapp(district: String)
    fun openWhatsapp(url: String)
    fun showGiftConfirm(name: String, sGift: String, gift: GiftModel)
    fun markGiftCancelled(msgId: Long?, status: Int?)
    fun showGirlInfo(girl: Girl)
    fun hasMore(): Boolean
    fun verifyAccount(
        langCode: Long,
        userFrom: String,
        callback: ((Boolean?) -> Unit)?,
        district: String,
        phone: String
    )
}
