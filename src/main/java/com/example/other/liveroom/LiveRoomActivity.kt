package com.example.other.liveroom

import android.app.Dialog
import android.os.CountDownTimer
import android.view.GestureDetector
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.recyclerview.widget.RecyclerView
import app.constants.AppUserStore
import app.constants.ConnectStates
import app.constants.LevelTiers
import app.constants.LiveEndKeys
import app.constants.LiveFeatureKeys
import app.constants.LiveRoomKeys
import app.constants.PkStateKeys
import app.constants.VipFeatureKeys
import app.gift.GiftAnimator
import app.gift.GiftBannerView
import app.gift.GiftInviteControl
import app.notify.control.InviteGameNotifyController
import app.notify.control.NoticeBanner
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.lottery.LotteryGameFragment
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CallLimitInfo
import com.example.config.model.Girl
import com.example.config.model.GirlTaskBean
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GameBean
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.tiger.TigerFragment
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.LimitOfferPopup
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.dialog.LiveRoomWeeklyTaskBottomSheetDialog
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import com.example.other.liveroom.adapter.LiveEndRecAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.liveroom.giftrank.LiveGiftRankBottomDialogFragment
import com.example.other.play.ChatView
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import java.util.ArrayList
import popupwindow.SwitchPayPopup
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import game.GameController
import popup.PopupDialog

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    lateinit var presenter: ChatView
    private val TAG = "LiveRoomActivity"
    private var videoWidth = 0
    private var videoHeigh = 0
    private var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    private var inputChannel = ""
    private var connectPushStreamId: String? = null
    private var connectScreenShotIntSec: Int? = null
    private var chatId = 0
    private var xHeight = 0
    private var chat_list: RecyclerView? = null
    private var exitDecreasePopup: PopupDialog? = null
    private var inviteNotifyRootView: View? = null
    private var exitDecreasePopupRootView: View? = null
    private var notifyRootView: View? = null
    private var notifyRootView2: View? = null
    lateinit var imagePopup: PopupDialog
    lateinit var adapter: ChatTipAdapter
    private var allStationNotifyController: NoticeBanner? = null
    private var allStationNotifyController2: NoticeBanner? = null
    private var inviteGameNotifyController: InviteGameNotifyController? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var gestureDetector: GestureDetector? = null

    private var clickCount = 0
    private var lastClickTime: Long = 0
    private var chooseLuckyGift: GiftModel? = null
    private var timer: CountDownTimer? = null
    private var footView: View? = null
    private var isCarRace = false
    private var gameController: GameController? = null

    private var showGiftRank = false
    private var isFollowed: Boolean = false
    private var isFlyMsg: Boolean = false
    private var firstGift: GiftBannerView? = null
    private var secondGift: GiftBannerView? = null
    private var chatFragment: ChatFragment? = null
    private var chatListFragment: ChatListFragment? = null
    private var isKeyboardShow = false
    private var hasUnlock: Boolean = false
    var callLimitInfo: CallLimitInfo? = null
    private var currentBean: VideoCallBean? = null
    private var freeTime: Int = -1
    private var isFreeTime: Boolean = false
    private var hasClickBlurLike: Boolean = false
    private var enterStartTime: Long? = null
    private var lotteryGameFragment: LotteryGameFragment? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var currentUserInfo: UserInfo? = null
    private var followModule: FollowModule? = null
    private var createFollowItemRunnable: Runnable? = null
    private var addDetailChatFragmentRunnable: Runnable? = null
    private var tigerFragment: TigerFragment? = null
    private var giftAnimator: GiftAnimator = GiftAnimator()
    private var liveRoomChatAdapter = LiveRoomChatAdapter(null)
    private var isChanging: Boolean = false

    private var coinsPerConnMin: Int = 0
    /**
     * No mic connection until the state is changed.
     */
    private var connectMikeStatus: String = ConnectStates.none

    private var buyCountDownPopPop: LimitOfferPopup? = null
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null
    private var livePayPop: SwitchPayPopup? = null
    private var liveEndPopu: PopupDialog? = null
    private var liveEndAdapter: LiveEndRecAdapter? = null
    private var loadLiveEndRecGirlListRunnable: Runnable? = null
    /**
     * Read once when the activity is constructed, not on each use.
     */
    private var consumeTimeNode: Int = CommonConfig.instance.getTotalPages()
    var enterLive: EnterLive? = null
    private var currentToGiftUserInfo: UserInfo? = null
    private var taskDialog: LiveRoomWeeklyTaskBottomSheetDialog? = null
    private var livePkView: View? = null

    private var roomType = LiveRoomKeys.liveRoom
    private var multRoomLiveId = 3

    var girl: Girl? = null
    private var girlTaskBean: GirlTaskBean? = null
    private var consumeTimer: CountDownTimer? = null

    private var inviteTime: CountDownTimer? = null
    private var timeCountLong: Int = 0
    private var consumeTime: Int = 0

    private var isLeaveRoom = false
    private var inviteWaitSec: Long = 10
    private var enterRoomCode: Int = 0
    /**
     * Fixed code, distinct from the mutable enterRoomCode above it.
     */
    private val enterErrorRechargeCode: Int = -2

    private var screenshotTimer: CountDownTimer? = null
    private var liveStatus: String = LiveEndKeys.liveEnd

    private var apiEndReason: String? = null

    private var externalGiftAdapter: ExternalGiftAdapter? = null
    private var externalGiftData = arrayListOf<GiftModel>()

    private var isResume: Boolean = false
    /**
     * Snapshot-state lists: adding or removing items recomposes the composables that read them.
     */
    private val bannerList = mutableStateListOf<String>()
    private var gameList = mutableStateListOf<GameBean>()

    private var loading: Dialog? = null

    private var isFreeWithChatGirlVideoCall = false

    //抽奖动画dialog
    private var giftMp4AnimationDialog: GiftAnimDialog? = null

    /**
     * Compose state, so the UI redraws when it changes. It is read once at construction and falls
     * back to 3000 when girlsFaceCall is null, giving "3000".
     */
    private var tigerCoins by mutableStateOf((CommonConfig.instance.girlsFaceCall ?: 3000).toString())

    private var upDownSwitchingLastTime: Long = 0 //最后一次上下滑动成功, 时间戳

    /**
     * Held in a field so the same instance can be cancelled or dropped later.
     */
    private var createSystemInviteGiftItemRunnable: Runnable? = Runnable { createSystemInviteGiftItem() }

    /**
     * Held in a field so the same instance can be cancelled or dropped later.
     */
    private var checkRoomStatusCallingUdidRunnable: Runnable? = Runnable { checkRoomStatusCallingUdid() }

    /**
     * Starts as an empty list, not null.
     */
    private var lastLiveRoomItemList: ArrayList<LiveRecommendItem>? = arrayListOf()

    private var topUserAvatarList: ArrayList<String?> = arrayListOf()
    private var liveMessageList = ArrayList<LiveMessage>()

    /**
     * Runs at construction, so PAGE is set before any lifecycle callback.
     */
    init {
        PAGE = "live_room_chat"
    }

    private var fromId = -1
    private var pageUrl: String = AppUserStore.getPageUrl()
    private var authorType = "chatGirl"
    private var gender: String = "female"
    private var from: String = ""

    //进入直播间播放特效
    private var enterEffectRunnable: Runnable? = Runnable { playEnterEffect() }

    private var isloadingRecGirl: Boolean = false

    //<editor-fold desc="连杀逻辑需要用到的参数">

    private var luckyComboTime by mutableStateOf(CommonConfig.instance.isInForeground.get(0))
    //连杀所有连杀数量
    private var luckyGiftNum by mutableStateOf(0)
    private var updateComboCount by mutableStateOf(0)
    //</editor-fold>

    //<editor-fold desc="任务列表用到需要的参数">
    private var helpClick: LiveRoomWeeklyTaskBottomSheetDialog.TaskRankListener = object : LiveRoomWeeklyTaskBottomSheetDialog.TaskRankListener {
        override fun onHelpClick() {
            // Opens the gift panel for the streamer; the argument is null if enterLive has not
            // been loaded.
            initGiftPan(
                enterLive?.streamerInfo
            )
        }

        override fun onTaskRankClick() {
            // A dialog fragment is not shown on a finishing or destroyed activity, where the
            // fragment manager can reject the transaction.
            if (!isDestroyed() && !isFinishing) {
                // An empty udid is passed when no girl is set.
                LiveGiftRankBottomDialogFragment.create(girl?.udid ?: "")
                    .show(supportFragmentManager,"LiveGiftRankBottomDialogFragment")
            }
        }
    }
    //</editor-fold>

    private var liveRecommendItem: LiveRecommendItem? = null

    private var randomIcon: Int = R.drawable.boy1
    private var pullStreamId = ""
    /**
     * Maps each level tier to a rank so tiers compare as numbers: bronze 1, silver 2, golden 3.
     */
    private val levelMap = mapOf(
        LevelTiers.bronze to 1,
        LevelTiers.silver to 2,
        LevelTiers.golden to 3
    )

    /**
     * A multi-room uses the party connection coin type and every other room uses the live
     * connection type. An empty udid is passed when streamer info is not loaded yet. The consume
     * animation is shown after every charge request.
     */
    private fun calculateCoin(msg: String) {
        var coinType = LiveFeatureKeys.liveConnection
        if (roomType == LiveRoomKeys.multiRoom){
            coinType = LiveFeatureKeys.partyConnection
        }
        CommonConfig.instance.cachedDimension(
            coinsPerConnMin, coinType,
            enterLive?.streamerInfo?.udid ?: "", msg, "",consumeLogModel
        )
        showConsumeAnimation()
    }

    /**
     * Decides whether a popup comes before the video call; a direct call happens only when none
     * was shown.
     */
    private fun callGirl(model: Girl) {
        var isShow = false
        // During a PK connection, the PK tips popup is shown only when liveConnCallLimitInfos is
        // present, and its confirm callback starts the call. If that list is null, isShow stays
        // false and the normal path below runs.
        if (CommonConfig.instance.pendingText == PkStateKeys.connecting || CommonConfig.instance.pendingText == PkStateKeys.pking) {
            enterLive?.liveConnCallLimitInfos?.let {
                PopuWindowsHint.showLiveRoomPkCallTipsPopup(
                    this,
                    enterLive?.liveConnCallLimitInfos!!
                ) {
                    toPlayVideoActivity(model)
                }
                isShow = true
            }
        } else {
            // The hint is keyed by authorId, or by udid when authorId is null or empty. Its two
            // callbacks either send gifts worth the required coins or open the VIP purchase for
            // private calls.
            isShow = PopuWindowsHint.showCallLimitHint(
                this,
                callLimitInfo,
                model.authorId.isNullOrEmpty().let {
                    if (it) model.udid else model.authorId
                },
                {
                    callLimitInfo!!.callLimitGiftCoins?.let { it1 -> sendGiftsWorthCoins(it1.toInt()) }
                },
                {
                    callLimitInfo!!.callLimitVipLevel?.let { it1 -> showVipBuyPop(VipFeatureKeys.privateCall, it1) }
                }
            )
        }
        // With a low coin balance and the coinsPerVideoCall page available, the user confirms the
        // spend first; otherwise the call starts at once.
        if (!isShow) {
            val config = CommonConfig.instance
            if (config.isCoinBalanceLow && config.canAccessPage("coinsPerVideoCall")) {
                showConfirmConsumePopup(model)
            } else {
                toPlayVideoActivity(model)
            }
        }
    }

    /**
     * Cancels the pending load and clears the field, so a second call does nothing.
     */
    private fun cancelLoadLiveEndRecGirlListRunnable() {
        loadLiveEndRecGirlListRunnable?.let {
            AsyncRunner.cancel(it)
            loadLiveEndRecGirlListRunnable = null
        }
    }

    /**
     * These strings are the keys for extras and arguments; each must match the key used wherever
     * the same value is written and read.
     */
    companion object {
        private val UNLOCK_TYPE_DEFAULT = 0
        val LIVE_RECOMMEND_ITEM = "LIVE_RECOMMEND_ITEM"
        val LIVE_RECOMMEND_INPUT_CHANNEL = "LIVE_RECOMMEND_INPUT_CHANNEL"
        val UNLOCK_TYPE_2 = 2
        val UNLOCK_TYPE_3 = 3
        private val ARG_PARAM_DATA = "argsdgwgd"
        private val ARG_PARAM_PAGE_URL = "page_url"
        private val ARG_PARAM_VIDEO = "argdfsgd"
        private val ARG_PARAM_CHATID = "chat_id"
        private val ARG_PARAM_AUTHOR_TYPE = "author_type"
        private val ARG_PARAM_AUTHOR_GENDER = "author_gender"
        private val ARG_PARAM_AUTHOR_ID = "author_id_str"
        private val ARG_PARAM_AUTHOR_UDID = "author_udid"
        private val ARG_PARAM_AUTHOR_SOURCE_CHANNEL = "author_SGSDGS"
        private val ARG_MUST_THIS_GIRL = "ARG_MUST_THIS_GIRL"
        private val ARG_PARAM_FROM = ""
        private val IS_FROM_VERTICAL = "IS_FROM_VERTICAL"
    }
}
