package com.brasabex.video.live.live

import analytics.EventReporter.AnalyticsManagerHolder
import analytics.EventReporter
import android.app.Dialog
import android.os.CountDownTimer
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import api.ApiManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ZegoEngineManager
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.config.view.BuyCountDownPopup
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.config.view.LimitOfferDialog
import com.example.config.view.RoundTextureView
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.MatchSearchingView
import com.brasabex.video.live.R
import game.GameController
import app.gift.GiftInviteControl
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import io.reactivex.disposables.Disposable
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import app.notify.control.NoticeBanner
import org.json.JSONException
import org.json.JSONObject
import popup.PopupDialog

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener {

    var HISTORY_RESULT = 22223 // 看消耗历史记录的requestCode
    var consumeTimeNode = CommonConfig.instance.totalPages //消耗提示节点
    lateinit var followStatus: String
    lateinit var cardType: String
    var connectingAllowHangup = false
    var chose: String? = null
    var matchTimeLong = 0
    private var videoCallType: String? = null
    var giftMenuAdatper: GiftMenuAdapter? = null
    var currentExit = 0//现在是第几次点击退出
    var isLeaveRoom = false//是否离开房间
    var engine: ZegoExpressEngine? = null
    var eventHandler: IZegoEventHandler? = null
    var startMatchTime: Long = 0
    var hasUnlockMock = false
    var zegoVideoStreamType: ZegoVideoStreamType? = null
    var isKeyBoardShowed = false
    var currentData: VideoCallBean? = null
    var cardId: Int? = null
    var isFreeTimesPop = false
    var liveStartTime: Long = 0
    var hasShowCoinsRunOut = false //余额不够提示
    var hasShowingConfirmPopup = false//确定弹框展示
    var currentSudMgId: Long? = null
    var hasClickConnectLike = false//是否点击了链接界面的like
    var hasClickOkExit = false//链接界面是否按了确认退出的Ok
    var isFreePlay = false
    var isKeyboardShow = false//键盘是否拉起
    var matchConnecting: MatchConnectingView? = null
    var connectUsedTime = 0L//连接界面用了多久
    var connectStartTime = 0L//连接动画开始时间
    var meassageTimer: Disposable? = null

    var bannerImageLoader: BannerImageLoader? = null
    lateinit var adapter: ChatTipAdapter
    var allStationNotifyController: NoticeBanner? = null

    var age: TextView? = null
    var balance_num: TextView? = null
    var blurIndex = 0
    var blurTimer: CountDownTimer? = null
    var buyCountDownPopNewOne: BuyCountDownPopup? = null
    var buyEasyVipPopups: BuyEasyVipPopup? = null
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    var closeWaitSec = 0
    var coinTimer: CountDownTimer? = null
    var commonTimer: CountDownTimer? = null
    var confirmConsumePopup: PopupWindow? = null
    var confirmPopupIcon: ImageView? = null
    var confirmPopupView: View? = null
    var connectingStartTime = 0L
    var consumeCount = 0
    var consumeTime = 0
    var consumeTimer: CountDownTimer? = null
    var country: TextView? = null
    var discountCardCallingBinding: DiscountCardCallingBinding? = null
    var discountCardWaitingBinding: DiscountCardWaitingBinding? = null
    var exitPopup: PopupDialog? = null
    var filterPopup: PopupDialog? = null
    var followModule: FollowModule? = null
    var freePopupIcon: ImageView? = null
    var gameController: GameController? = null
    var getCoinsPerMinSC = 0
    var giftInviteControl: GiftInviteControl? = null
    var giftPanDialog: GiftPanDialog2? = null
    var giftStartTimer: CountDownTimer? = null
    var hasClickBlurLike = false
    var hasConnected = false
    var hasHungOut = false
    var hasPermission = false
    var hasStop = false
    var hasUser = false
    var hungOutTimer: CountDownTimer? = null
    var isHistoryPop = false
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var languagePopup: PopupDialog? = null
    var likeMsgRunnable: Runnable? = null
    var loading: Dialog? = null
    var loadingShowCount = 0
    var lottery_game_root_cl: View? = null
    var mGiftPopup: PopupDialog? = null
    var matchSearching: MatchSearchingView? = null
    var matchTimer: CountDownTimer? = null
    var timeCountTimer: CountDownTimer? = null
    var freeTime = -1
    var inputMessageIsShow = true
    var currentChoseType = "unlimited"
    var lastCurrentChose = "unlimited"
    var isConnecting = false

    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }

    override fun setData(dataBean: VideoCallBean) {
        currentData = dataBean
        val activeChatMsgList = dataBean.activeChatMsgList
        // currentData is stored even when there are no messages; in that case the adapter keeps
        // whatever it already shows.
        if (activeChatMsgList == null || activeChatMsgList.isEmpty()) {
            return
        }
        adapter.data.clear()
        adapter.addData(dataBean.activeChatMsgList)
    }

    override fun onStop() {
        Logger.log(
            TAG,
            ("onStop videoCallType:" + videoCallType)
        )
        // Timers, streams and players are stopped before super.onStop() so nothing keeps ticking
        // or playing while the page is hidden.
        cancelCommonTimer()
        presenter?.onPageStop()
        presenter!!.cancelLoad()

        hasStop = true
        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        pauseStream()

        matchTimer?.cancel()
        cancelLeaveTimer()
        blurTimer?.cancel()
        leaveHome()
        val player = findViewById<NoLoadWithDoubleUrlVideo?>(R.id.mock_stream_camera)
        if (player != null) {
            player.onVideoPause()
        }
        // Any failure from the shared player is swallowed so the rest of onStop, including
        // super.onStop(), still runs.
        try {
            if (com.shuyu.gsyvideoplayer.c_2.s().isPlaying()) {
                com.shuyu.gsyvideoplayer.c_2.s().pause()
            }
        } catch (e: Throwable) {
        }
        val currentTimeMillis = System.currentTimeMillis()
        val jsonObject = JSONObject()
        try {
            // Whole seconds since startMatchTime, truncated. For example, a start at 10,000 ms and
            // a stop at 75,500 ms gives 65.
            jsonObject.put("duration_time", (currentTimeMillis - startMatchTime) / 1000)
            AnalyticsManagerHolder.get().track(Tasks.VIDEO_CHAT_END, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        super.onStop()
        if (!ActivityViewManager.isAppInForeground()) {
            // The call is only ended or kept when the app has left the foreground: the Zego call
            // types move to the background and stay alive, while every other type closes the
            // activity.
            when (videoCallType!!) {
                "subZego", "freeZego", "realZego", "payZego" -> {
                    toAppBackground()
                }

                else -> {
                    finish()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The keyboard height provider starts again each time focus returns; losing focus does not
        // stop it.
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    fun pauseCountTimer() {
        if (timeCountTimer != null) {
            timeCountTimer!!.cancel()
        }
    }

    fun pullStream(streamId: String, roomId: String) {
        Logger.log(TAG, "pullStream")
        val canvas = ZegoCanvas(findViewById<TextureView?>(R.id.live_stream_camera))
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        val config = ZegoPlayerConfig()
        // Playback is bound to the given room rather than to the publishing room.
        config.roomID = roomId

        engine?.startPlayingStream(streamId, canvas, config)
        //设置大小流
        engine?.setPlayStreamVideoType(streamId, zegoVideoStreamType)
        //打开主播喇叭
        engine?.muteSpeaker(false)
    }

    fun pushStream(streamId: String) {

        Logger.log(TAG, "pushStream")
        ToastUtils.showIfEnabled("start push $streamId")
        val zegoPublisherConfig = ZegoPublisherConfig()
        // The room comes from CommonConfig.streamTitle, not from the caller, so pushing always
        // targets that room.
        zegoPublisherConfig.roomID = CommonConfig.instance.streamTitle
        engine?.startPublishingStream(streamId, zegoPublisherConfig, ZegoPublishChannel.MAIN)

    }

    override fun replaceMsg(itemList: MutableList<ChatItem>, isReplace: Boolean) {
        // The adapter is changed on the main thread because this may be called from another
        // thread.
        ThreadUtils.runOnMain {
            if (isReplace) {
                // Replace mode prepends the items at index 0; the existing messages are kept, not
                // removed.
                adapter.addData(0, itemList)
            } else {
                //添加数据
                adapter.addData(itemList)
            }
        }
    }

    fun requestPlayStart() {
        // Only these call types report a play start, so "realZego" never does. Nothing is sent
        // until currentData is set.
        when (videoCallType!!) {
            "subZego", "freeZego", "payZego", "freeVideo", "payVideo" -> {
                currentData?.let {
                    ApiManager.playStart(it.girlId, videoCallType, cardId)
                    cardId?.let {
                        // A negative card id is still sent to playStart but is not announced as
                        // used.
                        if (it >= 0) {
                            RxBus.get().post("UPDATE_CARD_USED", it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread; the action text is ignored and any event on this tag clears pending
     * buy popups.
     */
    @Subscribe(tags = [Tag("SPECIAL_SHOW_POP")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        clearBuyPopPending()
    }

    override fun openFreeFinishTipPop() {
        // The popup is shown only while the activity is alive; after finishing it would have no
        // window to attach to.
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            EventReporter.get().report("show_discountCard", cardType)
            // In free mode no popup is shown here; only "allstation_exit" clears pending buy
            // popups.
            if (CommonConfig.instance.isFree) {
                if ("allstation_exit" == cardType) {
                    clearBuyPopPending()
                }
                return@runOnUiThread
            }
            if ("subAll" == cardType) {
                if (currentData != null) {
                    var popup: PopupDialog? = null
                    popup = LimitOfferDialog()
                        .setCard(cardId, cardType, currentData, "")
                        .setData(false, "free_exit")
                        .show(this@LiveActivityMatchX)
                    popup.enableOutSideDismiss(false)
                    // Clearing cardId on dismiss means a later requestPlayStart posts no
                    // UPDATE_CARD_USED for this card.
                    popup.setOnDismissListener {
                        cardId = null
                    }
                    return@runOnUiThread
                }
            }

        }
    }

    fun previewUserCamera() {
        // Without camera permission there is no local preview.
        if (hasPermission) {
            val canvas = ZegoCanvas(findViewById<RoundTextureView?>(R.id.live_user_camera))
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEngineManager.startPreview(canvas)
        }
    }

}
