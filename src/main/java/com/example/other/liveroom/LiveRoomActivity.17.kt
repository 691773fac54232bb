package com.example.other.liveroom

import android.app.Dialog
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.constants.FragmentKeys
import app.constants.LiveRoomKeys
import app.constants.VideoSourceKeys
import app.gift.GiftInviteControl
import app.notify.control.InviteGameNotifyController
import app.notify.control.NoticeBanner
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.lottery.LotteryGameFragment
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CallLimitInfo
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.GirlTaskBean
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GameBean
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.net.api.Api
import com.example.config.tiger.TigerFragment
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.singleClick
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.dialog.LiveRoomWeeklyTaskBottomSheetDialog
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import com.example.other.liveroom.adapter.LiveEndRecAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.play.ChatView
import com.hwangjr.rxbus.RxBus
import api.ApiManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import game.GameController
import popupwindow.SwitchPayPopup
import popup.PopupDialog

/**
 * Live room screen; it receives keyboard height changes, and the height provider is closed in
 * finish.
 */
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    val TAG = "LiveRoomActivity"
    var chat_list: RecyclerView? = null
    var upDownSwitchingLastTime: Long = 0
    var inputChannel: String? = null
    var freeTime = 0 //免费聊天时间
    var enterLive: EnterLive? = null
    var timer: CountDownTimer? = null
    var liveRoomChatAdapter: LiveRoomChatAdapter? = null
    lateinit var presenter: ChatView
    var livePayPop: SwitchPayPopup? = null
    lateinit var imagePopup: PopupDialog
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    var liveEndPopu: PopupDialog? = null
    var girl: Girl? = null
    private var eventHandler: IZegoEventHandler? = null
    var engine: ZegoExpressEngine? = null
    var consumeTimer: CountDownTimer? = null
    /**
     * The connection status starts as WAITING.
     */
    var connectMikeStatus = CallType.WAITING.type
    var screenshotTimer: CountDownTimer? = null
    var connectPushStreamId: String? = null
    var enterStartTime: Long? = null
    var hasUnlock = false //主播正在通话中，是否解锁直播间
    var consumeTime = 0
    var inviteTime: CountDownTimer? = null
    var inviteWaitSec: Long = 0
    var girlTaskBean: GirlTaskBean? = null
    var topUserAvatarList: ArrayList<String>? = null

    var coinsPerConnMin = 0 //用户消费金币

    var consumeTimeNode = 0

    var roomType: String? = null
    var multRoomLiveId: Int = 0
    var liveRecommendItem: LiveRecommendItem? = null
    var currentUserInfo: UserInfo? = null
    var currentToGiftUserInfo: UserInfo? = null
    var inviteNotifyRootView: View? = null

    lateinit var adapter: ChatTipAdapter
    var giftInviteControl: GiftInviteControl? = null
    var chooseLuckyGift: GiftModel? = null
    //当前邀请游戏通知

    var inviteGameNotifyController: InviteGameNotifyController? = null

    //房间内道具

    var externalGiftAdapter: ExternalGiftAdapter? = null
    /**
     * Starts as an empty list, not null.
     */
    var externalGiftData: ArrayList<GiftModel>? = ArrayList()
    /**
     * Compose snapshot lists, so adding or removing items updates composables that read them.
     */
    val bannerList = mutableStateListOf<String>()
    var gameList = mutableStateListOf<GameBean>()
    /**
     * Backed by Compose state, so setting tigerCoins recomposes anything that reads it.
     */
    private val tigerCoinsState = mutableStateOf("")
    var tigerCoins: String
        get() = tigerCoinsState.value
        set(value) {
            tigerCoinsState.value = value
        }
    var tigerFragment: TigerFragment? = null
    var lotteryGameFragment: LotteryGameFragment? = null


    var livePkView: View? = null


    var allStationNotifyController: NoticeBanner? = null
    var allStationNotifyController2: NoticeBanner? = null


    var giftPanDialog: GiftPanDialog2? = null
    var showGiftRank = true
    var createFollowItemRunnable: Runnable? = null
    var createSystemInviteGiftItemRunnable: Runnable? = null
    var isloadingRecGirl = false //是否正在加载推荐主播列表
    var liveEndAdapter: LiveEndRecAdapter? = null
    var loadLiveEndRecGirlListRunnable: Runnable? = null
    var checkRoomStatusCallingUdidRunnable: Runnable? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var lastLiveRoomItemList: ArrayList<LiveRecommendItem>? = null
    var footView: View? = null

    var giftMp4AnimationDialog: GiftAnimDialog? = null
    var gameController: GameController? = null
    var followModule: FollowModule? = null

    var enterEffectRunnable: Runnable? = null


    /**
     * Backed by Compose state and starts as null; setting it recomposes readers.
     */
    private val luckyComboTimeState = mutableStateOf<Int?>(null)
    var luckyComboTime: Int?
        get() = luckyComboTimeState.value
        set(value) {
            luckyComboTimeState.value = value
        }

    /**
     * Backed by Compose state and starts at 0.
     */
    private val luckyGiftNumState = mutableStateOf(0)
    var luckyGiftNum: Int
        get() = luckyGiftNumState.value
        set(value) {
            luckyGiftNumState.value = value
        }


    /**
     * Backed by Compose state and starts at 0; each new value triggers recomposition of its
     * readers.
     */
    private val updateComboCountState = mutableStateOf(0)
    var updateComboCount: Int
        get() = updateComboCountState.value
        set(value) {
            updateComboCountState.value = value
        }

    var hasClickBlurLike: Boolean = false//是否点击过屏幕快速点两次放大爱心
    var exitDecreasePopupRootView: View? = null
    var exitDecreasePopup: PopupDialog? = null
    var addDetailChatFragmentRunnable: Runnable? = null
    var notifyRootView: View? = null

    var callLimitInfo: CallLimitInfo? = null
    var connectScreenShotIntSec: Int? = null
    var liveStatus: String? = null

    var notifyRootView2: View? = null

    var currentBean: VideoCallBean? = null

    var from: String? = null
    var enterRoomCode: Int = 0
    val enterErrorRechargeCode: Int = 0

    var chatFragment: ChatFragment? = null
    var chatListFragment: ChatListFragment? = null
    var chatId: Int = 0

    var taskDialog: LiveRoomWeeklyTaskBottomSheetDialog? = null
    var helpClick: LiveRoomWeeklyTaskBottomSheetDialog.TaskRankListener? = null

    var loading: Dialog? = null

    var apiEndReason: String? = null
    var timeCountLong = 0 //开播时长

    var videoWidth = 0
    var videoHeigh = 0
    var xHeight = 0

    var fromId: Int = 0

    var pageUrl: String? = null
    var authorType: String? = null
    var gender: String? = null
    var randomIcon: Int = 0
    var pullStreamId: String? = null
    val levelMap: Map<String, Int> = HashMap()

    override fun finish() {
        Logger.e(TAG, "finish")
        // The game list compose view is detached before any shared state is reset; this is skipped
        // when the texture root is not found.
        findViewById<ConstraintLayout>(R.id.cl_texture_root)?.removeView(
            findViewById(
                R.id.game_list_composeView
            )
        )
        // These shared config values are reset on every exit, whatever the room type.
        val config = CommonConfig.getInstance()
        config.verified = false
        config.isShowingAd = false
        config.pageSize = 0
        val pkManager: LivePkManager = LivePkManager.getInstance()
        pkManager.isHidden = false
        pkManager.dismissPkView()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val roomStatus = config.roomStatus
        if (roomStatus != null) {
            // The live tab switch is posted only when the room status asks for it and the screen
            // was opened from the recommend fragment.
            if (roomStatus.autoJumpLiveTab == true && this.inputChannel == FragmentKeys.recommendFragment) {
                RxBus.get().post("SWITCH_LIVE_TAB", "live")
            }
        }

        stopConnectLog()
        keyboardHeightProvider?.close()
        // The event handler held here is handed to the shared config before the room is left; it
        // is passed even when it is still null.
        config.setEventHandler(this.eventHandler)
        // leaveLiveRoom runs for every room type, then the room-specific exit below, and
        // super.finish comes last so all teardown runs while the activity's views are still
        // reachable.
        this.leaveLiveRoom()
        if (roomType == LiveRoomKeys.multiRoom) {
            leaveMultRoom()
        } else {
            enterLive?.roomInfo?.roomId?.let {
                leaveRoom(it)
            }
        }
        super.finish()
    }

    //构造消费记录模型

    fun getConsumeLogModel(): ConsumeLogModel {
        // Missing streamer or girl fields become empty strings, and function is always
        // VideoSourceKeys.other.
        val clModel = ConsumeLogModel()
        clModel.girlUdid = enterLive?.streamerInfo?.udid ?: ""
        clModel.girlCountry = enterLive?.streamerInfo?.country ?: ""
        clModel.function = VideoSourceKeys.other
        clModel.cgLibrary = girl?.cgLibrary ?: ""
        return clModel
    }

    fun getLiveTaskList(){
        // With no entry data nothing happens here: no request is sent and no click handler is set
        // on the task panel.
        enterLive?.let { enterLive ->
            val api: Api = ApiManager.getApi()
            // The streamer udid is force-unwrapped, so a missing streamer or udid throws here
            // before any request is made.
            api.getLiveTaskList(enterLive.roomInfo?.roomId.toString(),
                            enterLive.streamerInfo!!.udid!!
                    )
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                        { girlTaskBean: GirlTaskBean? ->

                            if (girlTaskBean != null) {
                                // The icon animation is updated before the bean is stored; the
                                // click handler below reads the stored bean, so the panel opens
                                // only after a non-null result has arrived.
                                updateGirlTaskIcon2Anime(girlTaskBean)
                                this@LiveRoomActivity.girlTaskBean = girlTaskBean

                                val dDrawable = findViewById<ImageView>(R.id.iv_girl_task_icon).drawable
                                // Reuses the task icon's current drawable when it has one;
                                // otherwise builds the top-up progress layer list with its
                                // progress layer recoloured.
                                val drawable: Drawable? = when {
                                    (dDrawable!=null)->{
                                        dDrawable
                                    }
                                    else -> {
                                        val tarGetDrawable = ContextCompat.getDrawable(
                                                applicationContext,
                                                R.drawable.topup_task_progressbar
                                        ) as LayerDrawable
                                        tarGetDrawable.setDrawableByLayerId(
                                                android.R.id.progress,
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    getColorDrawable(R.color.color_ff57ab)
                                                } else {
                                                    ClipDrawable(
                                                            getColorDrawable(R.color.color_ff57ab),
                                                            Gravity.START,
                                                            ClipDrawable.HORIZONTAL
                                                    )
                                                }
                                        )
                                        tarGetDrawable
                                    }
                                }

                                // A failure in the reward or status texts is only logged, so the
                                // hourly reward text and the progress bar below are still updated.
                                try {
                                    findViewById<AppCompatTextView>(R.id.tv_girl_task_reward).text = this.getString(
                                        com.example.config.R.string.topup_with_token_reward,
                                        girlTaskBean.topupTaskReward?.coinNumber.formatCurrencySymbol(
                                            girlTaskBean.topupTaskReward?.currency
                                        )
                                    )

                                    findViewById<AppCompatTextView>(R.id.tv_girl_task_status).setTextColor(ContextCompat.getColor(this,HelpUtil.getTargetStatusColor(girlTaskBean.originProgress?.topupTaskStatus)))
                                    findViewById<AppCompatTextView>(R.id.tv_girl_task_status).text = this.getString(
                                        HelpUtil.getTargetStatus(girlTaskBean.originProgress?.topupTaskStatus)
                                    )
                                } catch (e: Exception) {
                                    FLogger.d("--updateheartview--", e.message)
                                }

                                // showGiftRank picks both the hourly gift-ranking target text and
                                // its percent; otherwise the hourly top-up target and the task
                                // percent are used.
                                if (showGiftRank) {
                                    findViewById<AppCompatTextView>(R.id.tv_girl_task_reward2).text = this.getString(
                                        R.string.topup_mission_hourly_reward_rank,girlTaskBean.giftRankingHourlyReward?.hourlyRankingTarget?.toString())
                                }else{
                                    findViewById<AppCompatTextView>(R.id.tv_girl_task_reward2).text = this.getString(
                                        R.string.topup_mission_hourly_reward,girlTaskBean.topupTaskHourlyReward?.hourlyTarget)
                                }
                                when (girlTaskBean.originProgress?.topupTaskStatus) {
                                    // A status equal to the bean's finishedValue or to 99 hides
                                    // the bar and its background; any other status shows them.
                                    girlTaskBean.finishedValue, 99 -> {
                                        findViewById<ProgressBar>(R.id.progress_bar_task).visibility = View.GONE
                                        findViewById<View>(R.id.bg_task_progress).visibility = View.GONE
                                    }
                                    else -> {
                                        // A missing percent is shown as 0, e.g. a null
                                        // gift-ranking info gives an empty bar.
                                        var percentgift=girlTaskBean.originProgress?.percent ?: 0
                                        if (showGiftRank) {
                                            percentgift=girlTaskBean.giftRankingHourlyReward?.topupTaskGiftRankingHourlyRewardInfo?.percent ?: 0
                                        }
                                        findViewById<ProgressBar>(R.id.progress_bar_task).progress = if (showGiftRank)percentgift else girlTaskBean.originProgress?.percent ?: 0
                                        findViewById<ProgressBar>(R.id.progress_bar_task).progressDrawable = drawable
                                        findViewById<ProgressBar>(R.id.progress_bar_task).visibility = View.VISIBLE
                                        findViewById<View>(R.id.bg_task_progress).visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                // A null result hides the whole task panel.
                                findViewById<ConstraintLayout>(R.id.task_progress_cl).visibility = View.GONE
                            }
                        },
                        { throwable: Throwable ->
                            throwable.printStackTrace()
                        },
                        {
                        },
                        { disposable: Disposable? -> }
                )
            findViewById<ConstraintLayout>(R.id.task_progress_cl)?.let {
                // The click handler is replaced on every call and reads the latest stored bean, so
                // taps before the first non-null result do nothing.
                it.singleClick {
                    girlTaskBean?.let { se ->
                        taskDialog = LiveRoomWeeklyTaskBottomSheetDialog.newInstance(showGiftRank)
                        taskDialog?.show(this.supportFragmentManager, "LiveRoomWeeklyTaskBottomSheetDialog")
                        // Data and listener are passed to the dialog after show has been called.
                        taskDialog?.setData(se, enterLive.streamerInfo)
                        taskDialog?.mListener = helpClick
                    }
                }
            }

        }
    }

    /**
     * Hand the recommend channel and item keys and the unlock type values to other callers.
     */
    companion object {
        fun getLiveRecommendInputChannel(): String = LIVE_RECOMMEND_INPUT_CHANNEL

        fun getLiveRecommendItemKey(): String = LIVE_RECOMMEND_ITEM

        fun getUnlockType2(): Int = UNLOCK_TYPE_2

        fun getUnlockType3(): Int = UNLOCK_TYPE_3
    }
}
