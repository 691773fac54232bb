/*
 * Declares what the live-call chat screen offers its LiveChatPresenter: showing match connection
 * and results, inserting, replacing or clearing chat messages, updating gift, WhatsApp, strategy
 * and say-hello messages, showing remaining time and opening the buy prompt.
 */
package com.brasabex.video.live.live

import com.example.config.base.PresenterHolder
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.VideoCallBean
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

/**
 * Chat view interface for live call.
 */
interface LiveChatView<T> : PresenterHolder<LiveChatPresenter> {
    /**
     * May return null, so callers must check before adding subscriptions.
     */
    fun getmCompositeDisposable(): CompositeDisposable?
    fun hideRemainTimes()
    fun addMatchCountedTime()
    fun showMatchConnecting(videoCallData: VideoCallBean)
    fun openFreeFinishTipPop()
    fun setData(videoCallData: VideoCallBean)
    /**
     * Both this and replaceMsg pass isExpectPaid, so the view can treat expected-paid messages
     * differently when adding or replacing them.
     */
    fun insertLatestMsg(data: List<ChatItem>, isExpectPaid: Boolean)
    fun insertList(data: ArrayList<ChatItem>)
    fun insertMsg(msg: ChatItem, scrollambottom: Boolean)
    fun clearList()
    fun replaceMsg(data: MutableList<ChatItem>, isExpectPaid: Boolean)
    fun updateWhatsapp(data: WhatsAppResponse)
    fun updateCancelGiftStauts(chatItem: ChatItem)
    /**
     * show is nullable, so each implementation decides what a null value means for visibility.
     */
    fun updateStrategyMsgShow(msg: ChatItem, show: Boolean?)
    fun updateSayHelloMsgShow(show: Boolean?)
    fun showMatchResult(videoCallData: VideoCallBean)
    fun showGiftAnimation(message: GiftModel)
    /** A fresh consume-log entry for the current call. */
    val consumeLogModel: ConsumeLogModel
    fun showRemainTimes(remainTime: Int)
    fun showBuy()
}
