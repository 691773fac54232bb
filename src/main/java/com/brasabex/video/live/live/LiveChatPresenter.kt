package com.brasabex.video.live.live

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import java.util.ArrayList

/**
 * Chat presenter interface for live call.
 */
interface LiveChatPresenter {
    /**
     * Callers that omit isPublish get false.
     */
    fun loadHistory(id: String, isPublish: Boolean = false)
    fun sendMessage(text: String)
    fun sayHello(id: String)
    fun getCallType(): String
    fun getWhatsapp(id: String)
    fun setWhatsapp(whatsapp: String)
    fun removeMessage(msg: String)
    fun refreshMatch()
    fun startMatch()
    fun resetMatch()
    fun hangUp()
    fun isMatching(): Boolean
    fun isConnecting(): Boolean
    fun finishMatch()
    /** Leaving the call stops matching and message polling. */
    fun onExit()
    /** The page went to the background: matching stops until startMatch and hangUp run again. */
    fun onPageStop()
    /** Forgets the current call's data. */
    fun resetCall()
    /** Forgets the shown conversation so the next loadHistory starts afresh. */
    fun resetMessages()
    /** Sets the call type that getCallType reports. */
    fun updateStatus(callType: String)
    /**
     * The result comes back through cb, not as a return value.
     */
    fun checkBalance(money: Long, id: String, cb: ((Boolean) -> Unit)?, title: String, content: String)
    fun addMessage(message: ChatItem)
    fun canCancelGift(chatItem: ChatItem, gift: GiftModel): Boolean
    fun cancelLoad()
    fun isGiftAffordable(gift: GiftModel): Boolean
    fun removeChatItem(chatItem: ChatItem)
    fun requestWhatsapp(girlId: String)
    fun showHistory(callType: String, total: Int, data: HistoryListModel)
    fun setRemainTimes(timeLimit: String?, curTime: Int?, force: Boolean?)
    /**
     * Returns a Boolean, and callBack, when given, also receives one. Omitted arguments default to
     * tmcount 0, isFromLuck false and empty triggerSource and commonTraceId.
     */
    fun sendGift(
        gift: GiftModel,
        duplicateCount: Int,
        tmcount: Long = 0L,
        isFromLuck: Boolean = false,
        triggerSource: String = "",
        callBack: ((Boolean) -> Unit)? = null,
        commonTraceId: String = ""
    ): Boolean
    /** Null until a match has given a call. */
    fun getCurrentData(): VideoCallBean?
    fun getGirlList(): ArrayList<Girl>
}
