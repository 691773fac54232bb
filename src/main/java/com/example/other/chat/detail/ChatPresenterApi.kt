/*
 * Declares what the chat screen asks of its presenter: binding an author, loading and paging
 * history, and sending text, gift, buy and media messages. It also covers resending failed
 * messages, blocking, translation, unread and on-screen counts, and lifecycle hooks. It holds no
 * state or logic; any implementation sets the order of calls and the threads used.
 */
package com.example.other.chat.detail

import com.example.config.model.ChatItem
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.gift.GiftModel

internal interface ChatPresenterApi {
    fun bindGirl(girl: Girl)
    val authorId: String
    val isBlocked: Boolean
    val isTranslating: Boolean
    val isVip: Boolean
    fun reconnect()
    fun sendSystemMsg(content: String)
    fun loadMoreMessages()
    fun loadHistory(reason: String, code: Int, msg: HistoryListModel?)
    fun fetchPhoto()
    fun updateMessage(reason: String, code: ChatItem?)
    fun setMsgRead(reason: ChatItem?, code: Boolean)
    fun closeChat()
    fun refreshChat()
    val unreadCount: Int
    fun setBlocked(reason: Boolean)
    /** Blocks the author from the chat's menu: the action goes to the server as given. */
    fun moveToBlock(authorId: String, authorType: String, action: String)
    fun translateMessage(item: ChatItem)
    fun markTranslated(reason: String)
    fun clearChatHistory2()
    fun sendLike()
    fun deleteMsg(reason: ChatItem)
    /**
     * The upload callback calls this after writing the uploaded URL into the item's content and
     * caching the item.
     */
    fun sendChatItem(reason: ChatItem)
    fun canSendGift(reason: ChatItem, code: GiftModel?): Boolean
    fun sendGiftMessage(reason: GiftModel, code: Int?)
    fun onPause()
    fun resendMessage(reason: ChatItem)
    fun showWhatsapp(code: String)
    fun getWhatsapp(authorId: String)
    fun sendTextMessage(reason: String?, code: Int?, msg: Boolean?)
    /**
     * Called by the clear-message action after its analytics event, whether or not reporting
     * succeeded.
     */
    fun clearUnread()
    fun sendMessageText(msg: String)
    fun cancelLoad()
    fun updateWhatsapp(reason: String)
    fun saveMessage(reason: ChatItem)
    fun handleCommand(reason: CommandModel)
    fun uploadMsg(reason: ChatItem)
    fun retryMessage(reason: ChatItem)
    /**
     * The unblock action passes its text, the fragment's author type and CancelKeys.cancel as the
     * three arguments.
     */
    fun sendBuyMessage(reason: String, code: String?, msg: String?)
    fun onDestroy()
    fun hasEnoughCoins(): Boolean
    fun hasFreeMessage(): Boolean
    fun isTranslateOn(): Boolean
    fun switchTranslate()
    /**
     * Read and written as a pair with setOnScreenCount below; the value is a plain Int count.
     */
    fun getOnScreenCount(): Int
    fun setOnScreenCount(count: Int)
    fun sync()
    fun pauserChat()
    fun clear()
    fun sendMessage(item: ChatItem)
    fun addUnsentMessage(item: ChatItem)
    fun resendVideoAndImage(item: ChatItem, videoPath: String, contentUri: String)
    fun resendCover(item: ChatItem, path: String, contentUri: String)
    fun realUnBlock(author: String?)
    fun loadAuthorData(authorId: String)
    fun startBuyGift(from: String, target: String, id: String, nDiamond: Int, quantity: Int)
}
