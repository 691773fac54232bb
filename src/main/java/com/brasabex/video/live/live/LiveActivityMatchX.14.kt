package com.brasabex.video.live.live

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.PendingTypes
import app.constants.PrefKeys
import app.constants.VideoSourceKeys
import app.gift.GiftAnimator
import app.gift.GiftInviteControl
import app.notify.control.NoticeBanner
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.SpUtils
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.follow.FollowModule
import com.example.config.model.CommandModel
import com.example.config.model.LuckyGiftList
import com.example.config.model.VideoCallBean
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.utils.AutoSizeUtils
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popup.PopupDialog

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener {
    private var allStationNotifyController: NoticeBanner? = null

    private var buyPopAuthorCountry: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopBtnStr: String? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopIndex: Int? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopPendingType: String? = null
    private var buyPopType: Int? = null

    private var confirmConsumePopup: PopupWindow? = null
    private var consumeCount = 0
    var currentData: VideoCallBean? = null
    private var eventHandler: IZegoEventHandler? = null
    private var followModule: FollowModule? = null
    private var gameAnimator: ObjectAnimator? = null
    private var gameStartTimer: CountDownTimer? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var hasPermission: Boolean = false
    private var hasStop: Boolean = false
    private var isKeyBoardShowed: Boolean = false
    private var isKeyboardShow: Boolean = false
    private var isShowedFreeMatchRankingPop: Boolean = false
    private var isShowedRateGirlPop: Boolean = false
    private var isToAdd: Boolean = false
    private var ratingPop: PopupDialog? = null
    private var skillTimer: CountDownTimer? = null

    private var hasConnected: Boolean = false

    private var engine: ZegoExpressEngine? = null

    private var chose: String? = null

    private var xHeight = 0

    private var matchConnecting: MatchConnectingView? = null

    private var matchTimer: CountDownTimer? = null
    var matchTimeLong = 0

    /**
     * 是否连接中
     */
    private var isConnecting = false
    fun matchedTimer() {
        matchTimer?.cancel()
        // Any previous timer is cancelled and the count reset so that two timers never add to the
        // same counter.
        matchTimeLong = 0
        // Counts up rather than down: a timer lasting Integer.MAX_VALUE ms (about 24.8 days)
        // ticking every 1000 ms, so matchTimeLong is the number of seconds elapsed since the match
        // started.
        matchTimer = object : CountDownTimer(Integer.MAX_VALUE.toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                matchTimeLong++
                TimeFormatter.updateMatchTime(matchTimeLong)
            }

            override fun onFinish() {
            }
        }
        matchTimer?.start()
    }

    @Subscribe(tags = [Tag("NotExit_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun notExitSpecial(action: String) {
        // A stored buy popup is shown again only if every saved field is non-null; a partial
        // snapshot is dropped.
        if (buyPopPendingType == PendingTypes.buyPop) {
            if (buyPopType != null && buyPopIndex != null && buyPopBtnStr != null
                && buyPopNotEnoughStr != null && buyPopNotEnoughBtStr != null && buyPopBuyReason != null && buyPopAuthor_id != null
                && buyPopGirlIconUrl != null && buyPopCheckBoxStr != null && buyPopBuyLabelStr != null && buyPopBuyType != null
                && buyPopClickCallBack != null && buyPopBuyCallBack != null && buyPopAuthorCountry != null) {
                showBuyVipAndCoins(
                    buyPopType!!,
                    buyPopIndex!!,
                    buyPopBtnStr!!,
                    buyPopNotEnoughStr!!,
                    buyPopNotEnoughBtStr!!,
                    buyPopBuyReason!!,
                    buyPopAuthor_id!!,
                    buyPopGirlIconUrl!!,
                    buyPopCheckBoxStr!!,
                    buyPopBuyLabelStr!!,
                    buyPopBuyType!!,
                    buyPopClickCallBack!!,
                    buyPopBuyCallBack!!,
                    buyPopAuthorCountry!!
                )
            }
            // Pending state is cleared whether or not the popup was shown, so it is replayed at
            // most once.
            clearBuyPopPending()
        }
    }

    @Subscribe(tags = [Tag("Notice_Skill_Msg")], thread = EventThread.MAIN_THREAD)
    fun noticeSkillMsg(model: CommandModel?) {
        if (model != null) {
            // Without a message text, the skill panel stays unchanged.
            model.data?.msg?.let {
                findViewById<ConstraintLayout>(R.id.cl_skill).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_skill_content).text = it
                // When showSeconds is missing, the countdown gets 0 seconds.
                skillStartTime(model.data?.showSeconds?.toLong() ?: 0)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 10001 answered with result 10002 refreshes the message state and may
        // restart matching.
        if (requestCode == 10001) {
            if (resultCode == 10002) {
                presenter.removeMessage(CommonConfig.instance.lastMessage)
                presenter.setWhatsapp(CommonConfig.instance.giftTip)
                // Matching restarts only while the consume confirmation popup is not on screen.
                if (confirmConsumePopup?.isShowing != true) {
                    presenter.startMatch()
                    initLoading()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While connecting, back does nothing unless the hang-up button is visible, and then it
        // asks for confirmation.
        if (isConnecting) {
            if (findViewById<ImageView>(R.id.live_hung_out)?.visibility == View.VISIBLE) {
                connectedHangOutConfirm()
            }
        } else {
            if (findViewById<ViewGroup>(R.id.liveloading2)
                    ?.visibility == View.VISIBLE
            ) {
                // On the second loading screen, back resets loading only once hanging up is
                // allowed; otherwise it is ignored.
                if (connectingAllowHangup) {
                    initLoading()
                }
            } else {
                exitNow()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.e(TAG, "onCreate")
        // The fallback channel and function are set before super.onCreate so that reports raised
        // during creation already carry them.
        SensorsLogReporter.setFallbackSourceChannel(UserSession.pageName)
        SensorsLogReporter.setFallbackFunction(UserSession.functionName)
        allowScreenCapture = true
        super.onCreate(savedInstanceState)
        CommonConfig.instance.ensureLoaded()
        CommonConfig.instance.loadIfNeeded()
        // 直播间，关闭右下角小窗进入Match👩
        RxBus.get()
            .post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")

        followModule = FollowModule(page, VideoSourceKeys.M_X)
        if (!CommonConfig.instance.isPlaying2) {
            CommonConfig.instance.loginRoom()

        }
        val key = PrefKeys.PrefKeyHolder.showCountKey
        val showCount = SpUtils.default.getInt(key, 0)
        // The stored show count stops at 1 and is never raised further.
        if (showCount < 1) {
            SpUtils.default.putInt2(key, showCount + 1)
        }
        // The layout must be set before the presenter and the init calls, which look up views by
        // id.
        setContentView(R.layout.activity_live_matchx)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        presenter = LiveChatPresenter2(this)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        val intent = intent
        chose = intent?.getStringExtra("data")
        presenter.setWhatsapp(chose)
        hasPermission = checkOrRequestPermission()
        if (!hasPermission) {
            finish()
        }
        initSdk()
        initView()
        initLoading()
        initGameView()
    }

    override fun onDestroy() {
        giftAnimator?.release()
        //sensors 重置上报值
        SensorsLogReporter.apply {
            setFallbackSourceChannel(UserSession.functionName)
            setFallbackFunction(UserSession.functionName)
            setDefaultTriggerPage(UserSession.functionName)
            setDefaultPreviousPage(UserSession.functionName)
            setSpecialPreviousPage(UserSession.functionName)
        }
        super.onDestroy()
        closeSudGame()
        ratingPop?.c()
        isShowedFreeMatchRankingPop = false
        isShowedRateGirlPop = false
        dismissFreeHintPopup()
        followModule?.dispose()
        CommonConfig.instance.isAutoPlay = true
        giftStartTimer?.cancel()
        gameStartTimer?.cancel()
        gameAnimator?.cancel()
        skillTimer?.cancel()
        matchConnecting?.cancelCountdown()

        // The main streaming room is not logged out here, so the ongoing co-host session keeps it.
        if (CommonConfig.instance.streamTitle == currentData?.roomInfo?.roomId) {
            Logger.d(TAG, "主房间号连麦结束不能退出 roomId:${currentData?.roomInfo?.roomId}")
        } else {
            engine?.logoutRoom(currentData?.roomInfo?.roomId)
        }

        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).setVideoAllCallBack(null)
        CommonConfig.instance.roomId = ""
        CommonConfig.instance.avatarUrl = ""
        Logger.d(TAG, "onDestroy")
        presenter.cancelLoad()
        presenter.sendMessage("")
        CommonConfig.instance.setSessionName("")
        keyboardHeightProvider?.close()
        presenter?.refreshMatch()
        meassageTimer?.dispose()
        // The event handler saved by this activity is handed back to CommonConfig.
        CommonConfig.instance.eventHandler = eventHandler
        stopPlayRunnable?.let {
            ThreadUtils.cancel(it)
            stopPlayRunnable = null
        }

        giftInviteControl?.release()
        removeSendTipRunnble()
        removeLikeMsgRunnable()
        removeUpdateConnectingAllowHangupRunnble()
        RxBus.get().post("SWIPE_CARD2_REPLAY", "")
        consumeCount = 0
    }

    @Subscribe(tags = [Tag(value = "LUCKY_NOTIFY")], thread = EventThread.MAIN_THREAD)
    fun luckyNotifyUpdate(model: LuckyGiftList.LuckyNotice?) {
        if (model?.gifts != null) {
            // A notice without a nickname is shown as "Guest".
            allStationNotifyController?.showLuckyWin(model.gifts!!, model.nickName ?: "Guest")
        }
    }

    private var keyboardHeightProvider: KeyboardHeightProvider? = null


    private var giftStartTimer: CountDownTimer? = null
    private var meassageTimer: Disposable? = null
    private var mGiftPopup: PopupDialog? = null

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Any open gift popup is dismissed on each keyboard change, but only while the activity is
        // still alive.
        if (!isFinishing && !isDestroyed) mGiftPopup?.c()

        // A positive height means the keyboard is open; zero or negative means it is closed.
        if (height > 0) {
            isKeyBoardShowed = true
            isKeyboardShow = true
            giftStartTimer?.cancel()
            // A null or empty lucky notice list hides the tip row; otherwise the tip text is
            // swapped.
            if (CommonConfig.instance.luckyNotice?.isEmpty() != false) {
                findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_msg_tip)
                    ?.text = getString(R.string.activity_play_new_tv7)
            }

            findViewById<EditText>(R.id.edit_fake)?.visibility = View.INVISIBLE

            findViewById<ViewGroup>(R.id.chat_layout)?.visibility = View.VISIBLE
            removeSendTipRunnble()
            // The offset is xHeight plus the keyboard height, for example 0 + 800 = 800 px,
            // applied with no animation.
            findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate()
                .translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            // The chat list rises by an extra 70 dp so that it sits above the input bar, e.g. 800
            // px plus 70 dp converted to px.
            findViewById<RecyclerView>(R.id.live_chat_list).animate()
                .translationY(
                    -(xHeight + height + AutoSizeUtils.dp2px(
                        ActivityViewManager.instance.appContext,
                        70.0f,
                    )).toFloat(),
                )
                .setDuration(0).start()
            findViewById<EditText>(R.id.live_input_msg)?.requestFocus()

        } else {
            isKeyboardShow = false

            // The gift animation restarts only if the keyboard has been shown at least once; in
            // this class the flag is only ever set to true.
            if (isKeyBoardShowed) {
                giftStartTimer?.cancel()
                startShowGiftAnimation()
            }
            // A negative height reported on close is kept as a positive offset and added at the
            // next show, e.g. -48 then 800 gives 848.
            xHeight = Math.abs(height)
            editFakeVisibility()

            findViewById<ViewGroup>(R.id.chat_layout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
            findViewById<ViewGroup>(R.id.chat_tip_recycler_view)?.visibility = View.GONE

            findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(0.toFloat()).start()

            findViewById<LinearLayout>(R.id.msg_tip).animate().translationY(0.toFloat()).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate()
                .translationY(0.toFloat()).start()
            findViewById<RecyclerView>(R.id.live_chat_list).animate().translationY(0.toFloat())
                .start()
        }
    }

    override fun onPause() {
        super.onPause()
        // The observer is removed while paused so keyboard changes do not reach a paused screen;
        // onResume attaches it again.
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        Logger.d(TAG, "onResume")
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
        isToAdd = false
        // 界面切换到后台，再回来的时候，如果已匹配，就不需要继续匹配 Matching...
        if (hasStop) {
            if (!hasConnected) {
                presenter?.startMatch()
                presenter?.hangUp()
                matchTimer?.start()
            }
            hasStop = false
        }
    }

    companion object {
        private val TAG: String = LiveActivityMatchX::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * 是否允许在连麦中挂断
     */
    var connectingAllowHangup = false

    private var stopPlayRunnable: Runnable? = null
    var giftAnimator: GiftAnimator = GiftAnimator()


}
