package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.CallEndReasonCode
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import app.constants.AppUserStore
import constants.CostTypeKeys
import app.constants.GiftCategoryKeys
import app.constants.LiveFeatureKeys
import app.constants.VideoSourceKeys
import app.constants.VipFeatureKeys
import app.notify.control.NoticeBanner
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.VipChecker
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.config.view.LimitOfferDialog
import com.example.other.call.GirlHistoryActivity
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import keyboard.KeyboardHeightListener
import com.example.PopuWindows.PopuWindowsHint as CallDialogHelper
import game.GameController

class LiveActivityMatchX : BasePayActivity(), LiveMatchView<LiveMatchPresenter>, KeyboardHeightListener {

    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }

    var consumeTime = 0//倒计时进行的次数,当满n次后进行扣费

    lateinit var adapter: ChatTipAdapter

    private var currentData: VideoCallBean? = null

    private var loadingShowCount = 0

    var chose: String? = null
    private var HISTORY_RESULT = 22223

    var cardId: Int? = null
    var cardType: String? = null
    var blurTimer: CountDownTimer? = null
    var blurIndex: Int = 0

    var consumeTimer: CountDownTimer? = null
    private var matchTimer: CountDownTimer? = null
    var coinTimer: CountDownTimer? = null
    private var engine: ZegoExpressEngine? = null
    var commonTimer: CountDownTimer? = null
    var timeCountTimer: CountDownTimer? = null // 用于计算当前通话时长
    private var timeCountLong = 0 //当前通话时长
    var consumeCount = 0//当前通话内消费的次数

    private var hasStop = false

    var balance_num: TextView? = null
    var country: TextView? = null
    var age: TextView? = null

    var currentSudMgId: Long? = null

    // 背景游戏
    private var gameController: GameController? = null
    private var lottery_game_root_cl: View? = null
    var buyCountDownPopNewOne: LimitOfferDialog? = null
    var buyEasyVipPopups: BuyEasyVipPopup? = null
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null

    var closeWaitSec = 0
    var allStationNotifyController: NoticeBanner? = null
    var bannerImageLoader: BannerImageLoader? = null
    var confirmConsumePopup: PopupWindow? = null
    var connectStartTime = 0L
    var connectUsedTime = 0L
    var connectingStartTime = 0L
    var discountCardCallingBinding: DiscountCardCallingBinding? = null
    var currentChoseType = "unlimited"
    var consumeTimeNode = CommonConfig.instance.consumeTimeNode
    private var videoCallType: String? = null
    var currentExit = 0

    private fun stopPullStream() {
        Logger.log(TAG, "stopPullStream")
        // An empty pullStreamId means nothing is being played, so there is nothing to stop.
        if (pullStreamId != "") {
            engine?.stopPlayingStream(pullStreamId)
        }
        // Free call types cover the remote video with the blur once the stream stops.
        if (videoCallType == "freeZego" || videoCallType == "subZego") {
            findViewById<ImageView>(R.id.live_blur)?.alpha = 1f
        }
    }

    override fun addMatchCountedTime() {
        loadingShowCount++
    }

    fun cancelMatchTimer() {
        matchTimer?.cancel()
    }

    fun checkAvailableNumSendGift(gift: GiftModel) {
        if (gift.giftType == GiftCategoryKeys.vip()) {
            if (!VipChecker.hasAccess(VipFeatureKeys.giftVip())) {
                showVipBuyPop(VipFeatureKeys.giftVip())
                return
            }
        }
        // A coin gift costing more than pageSize opens the buy popup instead of sending. A VIP
        // gift is checked for access before this.
        if (CommonConfig.instance.pageSize < gift.coins && gift.costType == CostTypeKeys.coins()) {
            showBuyPop("coinsBuyGift", 1, true, false)
        } else {
            // The gift event is logged only after sendGift. A JSONException skips the log but not
            // the gift.
            sendGift(gift)
            val jsonObject1 = JSONObject()
            try {
                val logKeys = LogKeys
                jsonObject1.put(logKeys.authorId(), currentData?.girlId)
                jsonObject1.put(logKeys.authorCountry(), currentData?.locale)
                jsonObject1.put(logKeys.giftName(), gift.name)
                jsonObject1.put(logKeys.coinsPerMin(), coinsPerMin)
                jsonObject1.put(logKeys.cardId(), cardId)
                jsonObject1.put(logKeys.cardType(), cardType)
                jsonObject1.put(logKeys.triggerPage(), UserSession.currentPage())
                jsonObject1.put(logKeys.matchSource(), SensorsLogReporter.lookup(LiveFeatureKeys.matchKey()))
                EventReporter.instance.reportEvent(SensorsLogSender.Events.send_gift_during_call, jsonObject1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun toAppBackground() {
        stopVideoCall()
        logOutRoom(currentData?.roomInfo?.roomId)
        // consumeCount > 0 means at least one minute was charged, so the end is logged as a chat
        // call rather than a match.
        if (consumeCount > 0) {
            logVideoCallEnd(
                CallEndReasonCode.appBackground(),
                SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END
            )
        } else {
            logVideoCallEnd(
                CallEndReasonCode.appBackground(),
                SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_END
            )
        }
        consumeTimer?.cancel()
        timeCountTimer?.cancel()
        saveRandomMatchCallHistory()
        finish()
    }

    private fun toHistory() {
        // hasStop is set before the history screen starts. realExit runs after it has been
        // launched.
        hasStop = true
        val intent = Intent(this, GirlHistoryActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("column-count", presenter.girlList)
        intent.putExtras(bundle)
        startActivityForResult(intent, HISTORY_RESULT)
        realExit()
    }

    override val consumeLogModel: ConsumeLogModel
        get() {
            val consumeLogModel = ConsumeLogModel()
            // Missing call data is logged as empty strings rather than null.
            consumeLogModel.girlUdid = if (currentData?.girlId != null) currentData?.girlId!! else ""
            consumeLogModel.girlCountry = if (currentData?.locale != null) currentData?.locale!! else ""
            consumeLogModel.function = VideoSourceKeys.instance.matchX
            consumeLogModel.cgLibrary = if (currentData?.cgLibrary != null) currentData?.cgLibrary!! else ""
            consumeLogModel.trigger_page = UserSession.currentPage()
            consumeLogModel.library = videoCallType
            return consumeLogModel
        }

    private fun updateCancelGiftStatusOnUi(activity: LiveActivityMatchX, msg: ChatItem){
        activity.hideLoading()
        // The adapter is assumed to be a LiveChatAdapter. If the list or its adapter is absent,
        // the update is skipped.
        if (activity.findViewById<RecyclerView>(R.id.live_chat_list) != null && activity.findViewById<RecyclerView>(
                R.id.live_chat_list
            ).adapter != null
        ) {
            (activity.findViewById<RecyclerView>(R.id.live_chat_list).adapter as LiveChatAdapter).updateCancelGiftStatus(
                msg
            )
        }
    }

    private fun updateFreeVisibility() {
        if (videoCallType != "freeZego" && videoCallType != "subZego") {
            findViewById<ImageView>(R.id.isFree)?.visibility = View.GONE
        }
    }

    override fun clearList() {
        val live_chat_list: RecyclerView? = findViewById(R.id.live_chat_list)
        // Nothing is cleared when the list has no adapter yet.
        if (live_chat_list != null && live_chat_list.adapter != null) {
            (live_chat_list.adapter as LiveChatAdapter).clearAllData()
        }
    }

    private var isFreeTimesPop = false
    private var isHistoryPop = false
    override fun clickEnough() {
        if (isHistoryPop) {
            // The flag is cleared before navigating so a repeated click can't open history twice.
            isHistoryPop = false
            toHistory()
        }
        if (isFreeTimesPop) {
            isFreeTimesPop = false
        }
    }

    fun close() {
        val jsonObject1 = JSONObject()
        try {
            val logKeys = LogKeys
            jsonObject1.put(logKeys.action(), "cancel")
            jsonObject1.put(logKeys.elementType(), "BUTTON")
            jsonObject1.put(logKeys.elementName(), "CLOSE")
            jsonObject1.put("page_url", "connecting")
            jsonObject1.put("source_channel", AppUserStore.sourceChannel())
            jsonObject1.put("author_id_str", currentData?.girlId)
            EventReporter.instance.reportClick(jsonObject1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The click is logged before the confirm popup is dismissed.
        if (confirmConsumePopup != null) {
            confirmConsumePopup!!.dismiss()
        }
    }

    // 关闭本地摄像头
    fun closeUserCamera() {
        ZegoEngineManager.enableCamera(false)
    }

    var connectingAllowHangup = false
    private var pullStreamId = ""
    fun connectedHangOutConfirm() {
        if (videoCallType == "payVideo" || videoCallType == "payZego") {
            if (currentData != null) {
                if (!currentData!!.allowHungupBeforeContinue) {
                    if (CommonConfig.instance.pageSize >= coinsPerMin) { //余额充足
                        // 剩余不足3s时不允许挂断
                        if ((currentData?.matchPlaySec ?: 0) - (timeCountLong) in 0..2) {
                            return
                        }
                    }
                }
            }
        }
        // In this case the hangup happens only through the dialog's confirm action. The cancel
        // action does nothing.
        if (isPayZegoTenBefore()) {
            val data = currentData?.banHungUpDesc
            CallDialogHelper.showConfirm(this, data.toString(), {
                liveHungOutFinish()
            }, {


            }, true, false)?.let {
                try {
                    it.showAt(findViewById<ImageView>(R.id.live_hung_out))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        // Only payZego asks for confirmation. All other types hang up at once.
        if ("payZego" == videoCallType) {
            CallDialogHelper.showConfirm(this, "Are you sure to stop call now?", {
                liveHungOutFinish()
            }, {

            }, false, true)?.let {
                try {
                    it.showAt(findViewById<ImageView>(R.id.live_hung_out))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        liveHungOutFinish()
    }

    fun consumeCoin() {
        // Entering paid mode ends the match phase, so its end event is logged before charging
        // starts.
        logVideoCallEnd(
            CallEndReasonCode.coinConsume(),
            SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_END
        )
        // The transition is reported, and the mode switch requested, only when the balance covers
        // one minute. A failed switch request is only logged and does not stop the timer.
        if (CommonConfig.instance.pageSize >= coinsPerMin) {
            SensorsLogReporter.reportMatchXTransition(
                currentData?.girlId ?: "",
                currentData?.locale ?: ""
            )
        }
        if (videoCallType == "payZego" && CommonConfig.instance.pageSize >= coinsPerMin) {
            ApiManager.api.matchSwitchMode(
                currentData?.girlId ?: "",
                CommonConfig.instance.activeTag,
                videoCallType
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ },
                    { ex -> Logger.log(TAG, ex.message.toString()) })
        }

        //每分钟扣费一次 ，余额不足提示充值弹窗
        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        // Start counting from zero so the first charge lands consumeTimeNode seconds after the
        // call turns paid.
        consumeTime = 0 //1s一个回调
        // The duration is Int.MAX_VALUE milliseconds (about 24.8 days), so the timer only stops
        // when cancelled and onFinish stays empty.
        consumeTimer = object :
            CountDownTimer((Int.MAX_VALUE).toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(l: Long) {
                // The timer outlives the screen until it is cancelled, so ticks that arrive after
                // finishing are ignored.
                if (isFinishing || isDestroyed) {
                    return
                }
                // consumeTime counts seconds within the current minute: it runs 1..59, and the
                // 60th tick wraps it to 0 before the check. With consumeTimeNode = 5, a charge
                // falls on ticks 5, 65, 125 and so on. A node of 0 fires on ticks 60, 120 and so
                // on. A node outside 0..59 never fires.
                consumeTime++
                if (consumeTime == 60) consumeTime = 0
                if (consumeTime == consumeTimeNode) { //consumeTimeNode是每分钟内扣费的时间点

                    // A charge happens only while the balance covers a full minute. Otherwise the
                    // call is torn down in this order: stream paused, room left, call stopped,
                    // timers cancelled, then the run-out popup and blur are shown.
                    if (CommonConfig.instance.pageSize >= coinsPerMin) {
                        //余额充足,进行扣费
                        calculateCoin("auto")
                        logVideoCallStart(SensorsLogConst.Tasks.VIDEO_CHAT_CALL_START)
                    } else {
                        pauseStream()
                        logOutRoom(currentData?.roomInfo?.roomId)
                        stopVideoCall()
                        // The chat-call end is logged only if at least one paid minute was
                        // charged.
                        if (consumeCount > 0) {
                            logVideoCallEnd(
                                CallEndReasonCode.coinConsume(),
                                SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END
                            )
                        }
                        if (timeCountTimer != null) {
                            timeCountTimer!!.cancel()
                        }
                        consumeTime = 0
                        consumeTimer?.cancel()
                        showCoinsRunOutPopup()
                        showBlur()
                    }
                }
            }

            override fun onFinish() {

            }
        }
        consumeTimer!!.start()
    }

    var confirmPopupView: View? = null
    var confirmPopupIcon: ImageView? = null
    private var showFreeHintPopupWindows: PopupWindow? = null
    fun dismissFreeHintPopup() {
        // No dismissal is attempted once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        if (showFreeHintPopupWindows != null) {
            showFreeHintPopupWindows!!.dismiss()
        }
    }

    // 退出
    fun exitNow() {
        val jsonObject1 = JSONObject()
        try {
            val logKeys = LogKeys
            jsonObject1.put(logKeys.action(), "cancel")
            jsonObject1.put(logKeys.elementType(), "BUTTON")
            jsonObject1.put(logKeys.elementName(), "CLOSE")
            jsonObject1.put("page_url", "connecting")
            jsonObject1.put("source_channel", AppUserStore.sourceChannel())
            jsonObject1.put("author_id_str", currentData?.girlId)
            jsonObject1.put("task_name", "stop_connecting_pop")
            EventReporter.instance.reportClick(jsonObject1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The call is stopped and the stream paused before leaving the room and finishing.
        stopVideoCall()
        pauseStream()
        logOutRoom(currentData?.roomInfo?.roomId)
        realExit()
        finish()
    }

    override fun fetchMsg(msg: String?, sec: Int?, matchable: Boolean?) {
        presenter.setRemainTimes(msg, sec, matchable)
    }

    override fun finish() {
        // The game view is hidden and released before super.finish.
        lottery_game_root_cl?.visibility = View.GONE
        gameController?.release()
        super.finish()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    val currentPlayType: String
        get() = currentData?.videoCallType ?: "10s"
}
