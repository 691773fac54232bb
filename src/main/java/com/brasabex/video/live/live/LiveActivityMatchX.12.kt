package com.brasabex.video.live.live

import android.app.Dialog
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.other.chat.ChatTipAdapter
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
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import app.notify.control.NoticeBanner
import popupwindow.SwitchPayPopup
import popup.PopupDialog

// This file holds part 12 of the LiveActivityMatchX class. It covers the live-room
// reset and hang-up flow, the loading and notify views, and the handlers that
// pass chat messages to the UI thread. Members used here but declared in other
// parts of the class:
//   private fun cancelCommonTimer()
//   private fun hideSwitchPayTip()
//   private fun initLoadingView()
//   fun pauseStream()
//   private fun removeLikeMsgRunnable()
//   private fun removeSendTipRunnble()
//   private fun removeUpdateConnectingAllowHangupRunnble()
//   private fun stopPullStream()
//   fun dismissFreeHintPopup()
//   fun leaveLiveRoom()
//   fun logOutRoom(roomId: String?)
//   fun matchedTimer()
//   fun pauseCountTimer()
//   fun showUnLike()
//   fun stopPushStream()
//   fun stopVideoCall()
//   fun getLivePresenter(): LiveChatPresenter
//   private fun closeSudGame()
class LiveActivityMatchX : BasePayActivity(), LiveChatView<LiveChatPresenter> , KeyboardHeightListener {


    var hasHungOut = false
    var hasStop = false
    var stopPlayRunnable: Runnable? = null

    var updateConnectingAllowHangupRunnble: Runnable? = null
    var hasUser = false
    private var connectingAllowHangup : Boolean = false
    var isConnecting : Boolean = false

    var currentData: VideoCallBean? = null

    var zegoStartTime = 0L
    var subZegoStartTime = 0L
    var startMatchTime = 0L
    var zegoVideoStreamType = ZegoVideoStreamType.DEFAULT
    var engine: ZegoExpressEngine ? = null
    var eventHandler: IZegoEventHandler? = null
    var zegoLoginRoomIdList = ArrayList<String>()
    var videoCallType: String = ""

    var notifyRootView: View? = null
    private var allStationNotifyController: NoticeBanner? = null
    var hasClickBlurLike = false
    var hasClickConnectLike = false
    var hasClickOkExit = false
    var hasPermission = false
    val LIVE_EXIT = ""
    var giftInviteControl: GiftInviteControl? = null
    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }

    var followModule: FollowModule? = null

    /**
     * Runs on the main thread via RxBus. A stop event for another call is ignored, so a late
     * heartbeat stop from an earlier call cannot tear down the current one. An empty callId is
     * dropped before the comparison.
     */
    @Subscribe(tags = [Tag("HEART_BEAT_STOP")], thread = EventThread.MAIN_THREAD)
    fun hearBeatStop(callId: String) {
        Logger.e(TAG, "callId:$callId")
        if (TextUtils.isEmpty(callId)) return
        if (currentData?.roomInfo?.callId == callId) {
            imLeaveRoom()
        }
    }

    var hasUnlockMock = false
    var hasConnected = false

    var isLeaveRoom = false
    private var isSendLogVideoCallEnd = false
    private var isShowedSpecialPop = false
    private var isShowedFreeMatchRankingPop = false
    private var isShowedRateGirlPop = false
    lateinit var adapter: ChatTipAdapter
    var ratingPop: PopupDialog ? = null
    var exitPopup: PopupDialog ?= null
    var giftPanDialog: GiftPanDialog2 ?= null
    var giftMenuAdatper: GiftMenuAdapter? = null
    var filterPopup: PopupDialog ?= null
    var languagePopup: PopupDialog ?= null
    var switchPayCustomPopupWindow: SwitchPayPopup ?= null
    var mGiftPopup: PopupDialog ? = null
    var showFreeHintPopupWindows: PopupWindow? = null
    var freePopupIcon: ImageView? = null
    var discountCardWaitingBinding: DiscountCardWaitingBinding ? = null
    var matchSearching: MatchSearchingView ? = null
    var matchConnecting: MatchConnectingView ? = null
    var xHeight = 0
    var getCoinsPerMinSC = 0
    var randomIcon = R.drawable.boy1
    var followStatus : String? = null
    var tip: TextView ? = null
    var nikeName: TextView? = null
    var price: TextView? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var startBlurTimer: CountDownTimer? = null
    var startLeaveTimer: CountDownTimer? = null
    var meassageTimer: Disposable ? = null
    var matchTimer: CountDownTimer? = null
    var skillTimer: CountDownTimer? = null
    var coinTimer: CountDownTimer? = null
    var consumeTimer: CountDownTimer ? = null
    private var consumeTime = 0
    private var consumeCount = 0
    var timeCountTimer: CountDownTimer ? = null
    var giftStartTimer :  CountDownTimer ? = null
    var liveStartTime = 0L
    var timeCountLong = 0
    var hungOutTimer: CountDownTimer ? = null
    var timeOutTimer: CountDownTimer ? = null
    var matchTimeLong = 0
    var hasShowingConfirmPopup = false
    var freeTime = -1
    var stopPage = ""
    var inputMessageIsShow = true
    var lastCurrentChose = "unlimited"
    var likeMsgRunnable: Runnable? = null
    var sendTipRunnable: Runnable? = null
    var loading: Dialog? = null
    var loadingShowCount = 0

    var sudGaming = false
    var gameController: GameController? = null
    var lottery_game_root_cl :  View? = null


    fun initNotifyView() {
        if (notifyRootView == null) {
            // A ViewStub can be inflated only once, and its id no longer resolves afterwards. The
            // null check on notifyRootView keeps this from running twice.
            notifyRootView = findViewById<ViewStub>(R.id.vs_all_station_notify)?.inflate()
        }
        if (allStationNotifyController == null) {
            // If the stub could not be inflated, the controller stays null and is created on a
            // later call.
            allStationNotifyController = notifyRootView?.run {
                // The banner width is three quarters of the cached dimension, minus 52dp. For
                // example, 1080 gives 810; at 3x density 52dp is 156px, which leaves 654.
                val windowWidth = CommonConfig.getInstance().getCachedDimension() * 3 / 4
                val windowHeight = DensityUtils.dpToPx(52f)
                NoticeBanner(this,windowWidth- windowHeight)
            }
        }
    }

    var HISTORY_RESULT: Int = 22223

    override fun getPresenter(): LiveChatPresenter {
        return getLivePresenter()
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    var mockVideoPosition = 0

    override fun insertList(historyList: ArrayList<ChatItem>) {
            // All adapter and RecyclerView changes are posted to the main thread, since these
            // callbacks may arrive from other threads.
            AsyncRunner.runOnMain {
                adapter.insertList(historyList)
                // Scrolls to the index of the last history item. An empty list skips the scroll,
                // because -1 is not a valid position.
                if (historyList.size > 0) {
                    findViewById<RecyclerView>(R.id.live_chat_list)?.run {
                        scrollToPosition(historyList.size - 1)
                    }
                }
            }
    }

    override fun insertLatestMsg(data: List<ChatItem>, initionData: Boolean) {
            AsyncRunner.runOnMain {
                adapter.insertLatestMsg(data,initionData)
                if (data.size > 0) {
                    findViewById<RecyclerView>(R.id.live_chat_list)?.run {
                         // Unlike insertList, this scrolls to the end of the whole list, not to
                         // the size of the incoming batch.
                         scrollToPosition(adapter!!.itemCount - 1)
                    }
                }
            }
    }


    override fun insertMsg(msg: ChatItem,scoll:Boolean) {
            AsyncRunner.runOnMain {
                adapter.insertMsg(msg,scoll)
                // Checks the adapter's total count rather than the message itself, so the scroll
                // happens whenever the list holds any item.
                if (adapter.itemCount > 0) {
                    findViewById<RecyclerView>(R.id.live_chat_list)?.run {
                         scrollToPosition(adapter!!.itemCount - 1)
                    }
                }
            }
    }

    fun hideLoading() {
        // dismiss can throw when the dialog's window is no longer attached, for example while the
        // activity is finishing. That is logged and ignored.
        try {
            loading?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideView() {
        showUnLike()
    }

    override fun hideRemainTimes() {
        // There is no null check here, unlike the other lookups, so the layout must contain
        // ll_remain_times.
        val llRemainTimes = findViewById<LinearLayout>(R.id.ll_remain_times)
        llRemainTimes.visibility = View.INVISIBLE
    }

    fun imLeaveRoom() {
        // Only the four Zego call types are handled here. For any other videoCallType, including
        // the empty string that initLoading sets, this returns without doing anything.
        when(videoCallType) {
            "subZego","freeZego","realZego","payZego"->{
            }else->{
                return
            }
        }
        val liveLoading2: ConstraintLayout? = findViewById(R.id.liveloading2)
        // If the connecting screen is not showing, or is missing from the layout, the whole room
        // is left. If it is visible, the streams are stopped and the screen returns to searching,
        // so the user stays in matching.
        if (liveLoading2 == null || liveLoading2.visibility != View.VISIBLE) {
            leaveLiveRoom()
        }else{
            stopPullStream()
            stopPushStream()

            // 停止拨打视频通话
            stopVideoCall()

            logOutRoom(currentData?.roomInfo?.roomId)
            initLoading()
            matchConnecting?.cancelCountdown()
            // initLoading only cancels consumeTimer. Nulling it here as well drops the reference,
            // so a finished timer cannot be cancelled or reused by mistake.
            consumeTimer?.cancel()
            consumeTimer = null
            hasConnected = false
        }
    }


    /**
     * Returns the screen to the searching state. It clears per-call flags and data, stops streams,
     * timers and pending runnables, and resets the presenter's match, call and message state. It
     * is safe to call repeatedly, since every cancel and removal tolerates an absent target.
     */
    fun initLoading() {
        Logger.log(TAG, "initLoading")
        CommonConfig.getInstance().setSessionName("default")
        // A chat id of -1 together with the "default" session name marks that no chat is active.
        CommonConfig.getInstance().setChatId(-1)
        liveStartTime = 0
        hasConnected = false
        followStatus = "Follow"
        findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.icon_like)
        hasClickBlurLike = false
        hasClickConnectLike = false
        isLeaveRoom = false
        isSendLogVideoCallEnd = false
        isShowedSpecialPop = false
        pauseStream()
        // This must run before currentData is cleared further down. Otherwise the roomId passed
        // here would always be null.
        logOutRoom(currentData?.roomInfo?.roomId)
        closeSudGame()
        ratingPop?.c()
        isShowedFreeMatchRankingPop = false
        isShowedRateGirlPop = false
        findViewById<ConstraintLayout>(R.id.live_loading)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.live_hung_out)?.visibility = View.INVISIBLE
        isConnecting = false
        hasUser = false
        // Clearing currentData and videoCallType makes any later imLeaveRoom or heartbeat stop a
        // no-op until a new call sets them again.
        currentData = null
        videoCallType = ""
        consumeTime = 0
        consumeCount = 0
        getLivePresenter().resetMatch()
        getLivePresenter().resetCall()
        getLivePresenter().resetMessages()
        getLivePresenter().updateStatus("")
        CommonConfig.getInstance().setAutoPlay(true)
        matchedTimer()
        hungOutTimer?.cancel()
        consumeTimer?.cancel()
        startLeaveTimer?.cancel()
        startBlurTimer?.cancel()
        giftStartTimer?.cancel()
        cancelCommonTimer()
        coinTimer?.cancel()
        skillTimer?.cancel()
        findViewById<ConstraintLayout>(R.id.cl_skill)?.visibility= View.GONE
        findViewById<RecyclerView>(R.id.live_chat_list)?.run {
            (adapter as LiveChatAdapter?)?.clearAllData()
        }
        hasUnlockMock = false
        // A failure from the player must not stop the rest of the reset, so any Throwable is
        // swallowed here.
        try {
            if (com.shuyu.gsyvideoplayer.c_2.s().isPlaying) {
                com.shuyu.gsyvideoplayer.c_2.s().pause()
            }

        }catch (e: Throwable) {
            // player errors are ignored

        }
        findViewById<AppCompatTextView>(R.id.live_free_time)?.run {
            text = "00:00"
        }
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.visibility = View.GONE
        pauseCountTimer()
        stopPullStream()
        stopPushStream()
        hideSoftInput()

        removeSendTipRunnble()

        removeLikeMsgRunnable()

        // Hang-up is allowed again once back in searching. The pending update runnable is removed
        // right after, so it cannot change this flag later.
        connectingAllowHangup = true
        removeUpdateConnectingAllowHangupRunnble()
        findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
        notifyRootView?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility = View.INVISIBLE

        hideSwitchPayTip()
        initLoadingView()
        val container = findViewById<FrameLayout>(R.id.container_anim1)
        // A new searching view is built on every reset rather than reused.
        matchSearching = MatchSearchingView(container,this)
        matchSearching?.show()
        val roomStatus = CommonConfig.getInstance().getRoomStatus()
        // A missing room status counts as zero free matches, which hides the tip.
        val freeMatchTimes = roomStatus?.freeMatchTimes ?: 0
        if (freeMatchTimes == 0) {
            matchSearching?.setTipVisibility(View.GONE)
        } else {
            matchSearching?.setTipVisibility(View.VISIBLE)
            val tipText = getString(R.string.free_left_tip, freeMatchTimes)
            matchSearching?.setTipText( tipText)
        }
        findViewById<LinearLayout>(R.id.coins)?.visibility = View.GONE
        findViewById<TextView>(R.id.coin_num)?.text = CommonConfig.getInstance().getPageSize().toString()
        dismissFreeHintPopup()
        // A queued stopPlayRunnable is removed so it cannot fire against the freshly reset screen.
        stopPlayRunnable?.let {
            AsyncRunner.removeCallbacks(it)
            stopPlayRunnable = null
        }

        lottery_game_root_cl?.visibility = View.GONE
        gameController?.reset()

        giftInviteControl?.reset()
    }

}
