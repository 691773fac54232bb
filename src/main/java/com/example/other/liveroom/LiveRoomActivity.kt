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
import com.example.config.CommonConfig
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanTabDialog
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
import analytics.EventReporter
import analytics.GiftEntranceType
import analytics.LogKeys
import android.os.Build
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiManager
import com.example.config.AnalyticsTracker
import com.example.config.DeviceIdentity
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.VideoListModel
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.TextMessage
import com.tbruyelle.rxpermissions2.RxPermissions
import app.constants.ConnectionStates
import app.constants.GameType
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.MessageType
import app.constants.RewardKeys
import app.effect.queue.HighLevelEffectQueue
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import analytics.AppConfigHolder
import analytics.UserSession
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ThreadUtils
import com.example.config.dialog.gift.lucky.LuckyGiftComboScreen
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponseT
import com.example.config.model.CommonResponse
import android.view.inputmethod.InputMethodManager
import com.example.config.clickWithTrigger
import com.opensource.svgaplayer.SVGAImageView
import com.zyyoona7.popup.EasyPopup
import app.constants.PrefKeys
import analytics.SensorsLogReporter
import android.content.DialogInterface
import android.graphics.Color
import androidx.cardview.widget.CardView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.dialog.gift.GiftLiveAdapter
import jp.wasabeef.glide.transformations.BlurTransformation
import com.example.config.view.CircleCropTransformation
import com.example.config.view.RoundImageView
import app.constants.LiveStatusKeys
import app.constants.VideoSourceKeys
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import androidx.recyclerview.widget.GridLayoutManager
import com.example.config.DensityUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.liveroom.JoinPartyResult
import com.example.config.model.liveroom.JoinUserInfo
import com.example.config.view.DividerItemDecoration
import com.example.config.view.RoundOutlineProvider
import com.example.other.liveroom.adapter.MultJoinAdapter
import android.app.PictureInPictureParams
import android.util.Rational
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import android.view.ViewStub
import com.example.config.GiftImageLoader
import com.example.config.TextHelper
import com.example.config.ToastUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.view.AvatarFrameView
import com.example.config.view.LiveClockView
import com.example.other.liveroom.adapter.RankTopAdapter
import com.google.gson.reflect.TypeToken
import com.tencent.qgame.animplayer.AnimView
import app.constants.LiveMessageTypes
import app.constants.MatchResultKeys
import app.constants.MessageTypes
import app.effect.queue.FlyMessageAnimator
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.config.PreferenceStore
import com.example.config.ViewUtils
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.game.LinkClickHandler
import com.example.config.game.VerticalGamesView
import com.example.config.tiger.TigerRankBottomSheetDialog
import com.example.config.view.CannotInputEditText
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.clearscreen.ClearScreenLayout
import com.example.other.audience.AudienceListBottomSheetDialog
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.liveroom.adapter.CoinSpanHelper
import com.hwangjr.rxbus.RxBus
import app.constants.GenderPreferenceKeys
import constants.LiveChannel
import app.constants.RankAudienceKeys
import app.constants.TabIndexes
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.abs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.config.SystemUtil
import com.example.config.ZegoEngineManager
import com.example.config.model.GirlList
import com.example.other.liveroom.adapter.HeadAudienceAdapter
import app.constants.FragmentKeys
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import android.graphics.Bitmap
import app.constants.CallSourceKeys
import app.constants.CodeLevelKeys
import app.screencapture.ScreenCaptureUtils
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.entity.ZegoCDNConfig
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import app.constants.LiveTypeKeys
import app.constants.LuckyGiftNames
import app.constants.OpenKeys
import com.example.config.dialog.gift.lucky.ResultLauncher
import com.example.config.model.LuckyGiftPlay
import com.example.config.model.util.GreenDaoManager
import android.text.TextUtils
import android.view.ViewParent
import com.example.config.net.api.Api
import com.tencent.bugly.crashreport.CrashReport
import android.widget.RadioGroup
import androidx.fragment.app.FragmentTransaction
import com.example.config.dialog.gift.lucky.GiftChooseNumDialog
import com.example.config.dialog.textimage.TextImageDialog
import com.example.config.model.GiftWall
import com.example.config.model.GiftWallUser
import com.example.other.play.BusyPopGirlAdapter
import kotlin.jvm.internal.Ref
import popup.Popup
import app.constants.VideoTypeKeys
import app.gift.GiftAnimationData
import app.gift.GiftAnimationRequest
import app.gift.GiftSenderInfo
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog
import com.example.other.play.PlayVideoNewActivity
import app.constants.DiscountKeys
import com.example.config.model.liveroom.TryConnResult
import constants.EnterRoomChannels
import app.constants.GameFeatureKeys
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import analytics.AnalyticsManager
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.example.config.model.ConsumeLogModel
import app.constants.CommandTypes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.example.config.model.CommandModel
import com.example.config.model.GameOptionEntity
import com.example.config.RxSchedulers
import kotlinx.android.synthetic.main.activity_live_room.*
import android.content.Context
import android.content.pm.PackageManager
import com.example.config.ViewAnimator
import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import analytics.ChannelKeys
import analytics.ActionSource
import com.example.config.BillingRepository
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import android.widget.RelativeLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.constants.GameKeys
import constants.RoomTypeKeys
import com.example.config.ImageLoader
import com.example.config.model.BigAwardNoticeBean
import com.example.config.model.ChatContentModel
import com.example.config.model.GameInfo
import event.FollowEvent
import app.constants.HomeRoomKeys
import app.constants.InputChannelKeys
import com.example.config.model.HistoryListModel
import com.example.config.model.MsgList
import com.example.config.model.SlotGlobalNotice
import com.example.config.model.ToLiveData
import com.example.config.model.liveroom.LiveUserList
import com.example.config.model.liveroom.NextLiveData

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    lateinit var presenter: ChatView
    val TAG = "LiveRoomActivity"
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
    var exitDecreasePopup: PopupDialog? = null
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
    var chooseLuckyGift: GiftModel? = null
    private var timer: CountDownTimer? = null
    private var footView: View? = null
    private var isCarRace = false
    var gameController: GameController? = null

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
    private var giftPanDialog: GiftPanTabDialog? = null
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
    var connectMikeStatus: String = ConnectStates.none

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
    private var taskProgressDrawable: Drawable? = null
    var consumeTimer: CountDownTimer? = null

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
    private var lastLiveRoomItemList: ArrayList<LiveRecommendItem> = arrayListOf()

    private var topUserAvatarList: ArrayList<String> = arrayListOf()
    private var liveMessageList = ArrayList<LiveMessage>()

    /**
     * Runs at construction, so PAGE is set before any lifecycle callback.
     */
    init {
        PAGE = "live_room_chat"
    }

    private var fromId = -1
    var pageUrl: String = AppUserStore.getPageUrl()
    var authorType = "chatGirl"
    private var gender: String = "female"
    private var from: String = ""

    //进入直播间播放特效
    private var enterEffectRunnable: Runnable? = Runnable { playEnterEffect() }

    /**
     * Adds one system gift message with giftId 1 only while resumed and not in picture-in-picture.
     * The runnable clears itself either way, so it never runs twice.
     */
    private fun createSystemInviteGiftItem() {
        if (!isPictureInPicureing() && isResume) {
            val msg = LiveMessage()
            msg.messageType = MessageType.gift
            msg.senderInfo = enterLive?.streamerInfo
            msg.giftMessage = GiftMessage()
            msg.giftMessage?.giftId = 1
            insertMsg(msg, false)
        }
        createSystemInviteGiftItemRunnable = null
    }

    /** Plays the current user's high-level entry effect when that user bought it. */
    private fun playEnterEffect() {
        currentUserInfo?.let { uinfo ->
            // 当前用户购买
            if (uinfo.buyUser == true) {
                findViewById<ConstraintLayout>(R.id.high_level_entry_layout)?.visibility = View.VISIBLE
                HighLevelEffectQueue.enqueue(
                    this@LiveRoomActivity,
                    uinfo.avatar,
                    uinfo.nickname,
                    uinfo.userLevel,
                    uinfo.level,
                    findViewById<ConstraintLayout>(R.id.high_user_cl),
                    findViewById<AvatarFrameView>(R.id.high_user_avatar),
                    findViewById<TextView>(R.id.high_user_name),
                    findViewById<TextView>(R.id.high_user_type),
                    findViewById<AnimView>(R.id.high_entry_anim_view),
                    R.drawable.default_icon_round,
                    uinfo.showEnterEffect,
                    uinfo.showEnterEffectType,
                )
            }
        }
    }

    private var isloadingRecGirl: Boolean = false

    //<editor-fold desc="连杀逻辑需要用到的参数">

    private var luckyComboTime by mutableStateOf(CommonConfig.instance.isInForeground.get(0))
    //连杀所有连杀数量
    var luckyGiftNum by mutableStateOf(0)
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
                LiveGiftRankBottomDialogFragment.newInstance(girl?.udid ?: "")
                    .show(supportFragmentManager,"LiveGiftRankBottomDialogFragment")
            }
        }
    }
    //</editor-fold>

    private var liveRecommendItem: LiveRecommendItem? = null

    private var randomIcon: Int = R.drawable.boy1
    private var pullStreamId = ""
    private var isPullingStream = false
    private var resumePullOnStart = false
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
        CommonConfig.instance.consumeCoinsWithLog(
            coinsPerConnMin, coinType,
            enterLive?.streamerInfo?.udid ?: "", msg, "",getConsumeLogModel()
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
                    callLimitInfo!!.callLimitGiftCoins?.let { it1 -> sendGiftsWorthCoins(it1) }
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
            ThreadUtils.removeCallbacks(it)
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

        fun getLiveRecommendInputChannel(): String = LIVE_RECOMMEND_INPUT_CHANNEL
        fun getUnlockType2(): Int = UNLOCK_TYPE_2
        fun getUnlockType3(): Int = UNLOCK_TYPE_3
        fun getLiveRecommendItem2(): String {
            return LIVE_RECOMMEND_ITEM
        }
        /**
         * A played lucky gift is wrapped as a code-0 response so sendGiftResult treats it like a
         * normal send. The lamp report runs even when no message bean came back.
         */
        private fun onLuckyGiftPlayed(
            gift: GiftModel,
            activity: LiveRoomActivity,
            message: LiveMessage,
            isGiftBtnClicked: Boolean,
            it: LuckyGiftPlay
        ) {
            val liveMessageBean = it.liveMessageBean
            if (liveMessageBean != null) {
                val r = CommonResponseT<LiveMessage>()
                r.code = 0
                r.data = liveMessageBean

                activity.sendGiftResult(r, MessageType.sendGift, message, isGiftBtnClicked)
            }
            //幸运礼物点亮次数
            SensorsLogReporter.reportTurnOnLamp(
                OpenKeys.open1,
                gift.name, it.getLuckyOrderCount() ?: 0,
                gift.coins,
                UserSession.sourcePage
            )
        }
        private fun handleTryConnectResult(activity: LiveRoomActivity, response: CommonResponseT<TryConnResult>) {
            // A non-zero response code is ignored entirely, so connectMikeStatus is not reset
            // here, unlike the refused branch below.
            if (response.code != 0)
                return
            (response.data)?.let { data ->
                if (data?.code!! > 0) {
                    activity.coinsPerConnMin = data?.coinsPerConnMin!!
                    activity.connectScreenShotIntSec = data?.screenShotIntSec
                    activity.connectPushStreamId = data?.streamId

                    // 用户侧发流
                    activity.previewUserCamera()
                    activity.pushStream(data?.streamId)

                    activity.findViewById<TextureView>(R.id.live_user_camera)?.visibility = View.GONE
                    activity.findViewById<FrameLayout>(R.id.live_user_camera_fl)?.visibility = View.VISIBLE
                    activity.findViewById<AppCompatTextView>(R.id.connect_status_tv)?.visibility = View.VISIBLE

                } else {
                    activity.connectMikeStatus = ConnectStates.none
                    val popup = PopuWindowsHint.showCommonPopup(activity,
                        response.data?.desc?:"",
                        NoOpResetAction,
                        {
                            // Only a data code of exactly 0 leads to the VIP purchase popup on
                            // confirm; negative codes just close the hint.
                            if (data?.code == 0)
                                activity.showVipBuyPop(VipFeatureKeys.liveConnect)
                        },
                        true,
                        false,
                        activity.resources.getString(R.string.pop_tips11))
                    try {
                        // The hint is anchored to mike_iv. Any exception while showing it is
                        // caught and printed, so the activity keeps running.
                        activity.findViewById<ImageView>(R.id.mike_iv)?.let { popup.showAt(it) }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
        /**
         * The subscription is tied to the activity's composite so it is disposed with it; if
         * compositeDisposable is null it is not tracked.
         */
        private fun addTryConnectDisposable(activity: LiveRoomActivity,disposable: Disposable) {
            activity.compositeDisposable?.add(disposable)
        }
        fun getLiveRecommendItemKey(): String = LIVE_RECOMMEND_ITEM
    }

    fun checkAvailableNumSendGift(
        giftModel: GiftModel,
        isAutoSend: Boolean = false
    ): Boolean {
        // Newlucky gifts with a positive giftNum cost coins times giftNum, so coins 10 and giftNum
        // 5 give 50. Any other gift, or a giftNum of 0, costs a single coins value.
        val giftCoin =
            if (giftModel.giftType == GiftCategoryKeys.newLucky
                && giftModel.giftNum > 0
            ) {
                giftModel.coins * giftModel.giftNum
            } else {
                giftModel.coins
            }
        // A VIP gift without the privilege is logged as "fail" and still returns true. Only the
        // coin shortfall returns false.
        var cutstat = "sucess"
        if (giftModel.giftType == GiftCategoryKeys.vip && !PayUtils.hasVipPrivilege(
                VipFeatureKeys.vipGift
            )
        ) {
            showVipBuyPop(VipFeatureKeys.vipGift)
            cutstat = "fail"
        } else if (CommonConfig.instance.pageSize < giftCoin && giftModel.costType == RewardKeys.coins) {
            showBuyPop(
                "coinsBuyGift",
                1,
                true,
                false,
                currentToGiftUserInfo?.udid,
                enterLive?.streamerInfo?.country ?: ""
            )
            return false
        } else {
            sendGift(giftModel, currentToGiftUserInfo)
            AnalyticsTracker.logGiftSent(giftModel)
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                LogKeys.nameKey,
                giftModel.name
            )
            jsonObject.put(
                LogKeys.typeKey,
                "CARD"
            )
            jsonObject.put(
                LogKeys.actionKey,
                "OPEN"
            )
            // With org.json, putting a null value removes the key, so a null girl leaves authorId
            // out of the event.
            jsonObject.put(
                LogKeys.authorIdKey,
                girl?.authorId
            )
            jsonObject.put(
                LogKeys.localeKey,
                girl?.locale ?: ""
            )
            jsonObject.put("page_url", PAGE)
            jsonObject.put("library", cutstat)
            jsonObject.put("project_type", giftModel.id)
            // 1 marks coin-priced gifts, matching the only cost type that is balance-checked
            // above.
            jsonObject.put(
                "if_charge",
                if (giftModel.costType == RewardKeys.coins) 1 else 0
            )
            jsonObject.put(
                LogKeys.sourceKey,
                if (giftModel.giftSource == GiftMenuKeys.giftMenu) GiftEntranceType.menuEntrance else GiftEntranceType.defaultEntrance
            )
            // put replaces the existing value, so an auto send overwrites the menu or default
            // source set just above.
            if (isAutoSend) {
                jsonObject.put(
                    LogKeys.sourceKey,
                    GiftEntranceType.autoSend
                )
            }
            EventReporter.instance.reportEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return true
    }

    private fun checkOrRequestPermission(): Boolean {
        // On API 34 and above, BLUETOOTH_CONNECT is requested asynchronously and both outcomes are
        // ignored. The method returns true whether or not the permission is granted.
        if (Build.VERSION.SDK_INT >= 34) {
            RxPermissions(this)
                .request(android.Manifest.permission.BLUETOOTH_CONNECT)
                .subscribe(
                    { },
                    { }
                )
        }
        return true
    }

    private fun checkRoomStatusCallingUdid() {
        // Overwrites CommonConfig.instance.deviceUdid with the streamer udid only when they
        // differ. This does nothing while enterLive or its udid is null.
        enterLive?.streamerInfo?.udid?.apply {
            if (this != CommonConfig.instance.deviceUdid) {
                CommonConfig.instance.deviceUdid = this
            }
        }
    }

    private fun clearCombo() {
        findViewById<ComposeView>(R.id.combo_view)?.visibility = View.GONE
        chooseLuckyGift = null
        // Resets to the first configured combo time, so luckyComboTimes must not be empty.
        luckyComboTime = CommonConfig.instance.luckyComboTimes[0]
        luckyGiftNum = 0
    }

    private fun closeBigGiftMp4Animation() {
        giftMp4AnimationDialog?.let { dialog ->
            supportFragmentManager.beginTransaction().apply {
                // commitNowAllowingStateLoss removes the dialog synchronously, even after state is
                // saved, so the field can be cleared right after.
                remove(dialog)
            }.commitNowAllowingStateLoss()
            giftMp4AnimationDialog = null
        }
    }

    fun commonHandleGame(link: String?, source: String?, position: String?) {
        // A null link is passed on as an empty string. The callback opens only the tiger or
        // lottery game.
        LinkClickUtils.openGameUrl(link ?: "", "true", source ?: "", position ?: "", pageUrl, true) {
            if (it == GameType.slot) {
                showTiger(SlotShowLogNeed(source ?: "", position ?: ""))
            } else if (it == GameType.lottery) {
                showLotteryGame()
            }
        }
    }

    private fun createFollowItem(): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.follow
        message.senderInfo = enterLive?.streamerInfo
        return message
    }

    private fun createLiveTitleItem(title: String? = null): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.liveTitle
        // The text falls back to an empty string, while liveTitle keeps the raw title, which may
        // be null.
        message.textMessage = TextMessage(0, title ?: "")
        message.textMessage?.liveTitle = title
        message.senderInfo = enterLive?.streamerInfo
        return message
    }

    private fun createOfficialItem(content: String?, title: String? = null): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.official
        message.textMessage = TextMessage(0, content ?: "")
        message.textMessage?.liveTitle = title
        message.senderInfo = UserInfo()
        // senderInfo ends as the streamer info, which is null while enterLive is unset.
        message.senderInfo = enterLive?.streamerInfo
        return message
    }

    private fun createWelcomeItem(name: String?, info: UserInfo?): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.welcome
        // With no info, the welcome line is sent as the streamer, using a new UserInfo that holds
        // only the streamer udid and nickname.
        if (info == null) {
            message.textMessage = TextMessage(0, "$name welcome")
            message.senderInfo = UserInfo()
            message.senderInfo?.udid = enterLive?.streamerInfo?.udid
            message.senderInfo?.nickname = enterLive?.streamerInfo?.nickname
        } else {
            message.textMessage = TextMessage(0, "entered room!")
            message.senderInfo = info
        }
        return message
    }

    /**
     * Rebuilds a GiftModel from the message fields so the gift panel can lower its stored count.
     * This does nothing if the panel was never created.
     */
    private fun decreaseStoreItem(message: GiftMessage) {
        val model = GiftModel()
        model.id = message.giftId.toLong()
        model.name = message.giftName
        model.coins = message.coins
        model.giftNum = message.giftNum
        model.costType = message.costType
        giftPanDialog?.decreaseStoreItem(model)
    }

    // Runs after entering the room: suggests following the streamer if not followed yet
    private val insertFollowItemTask = Runnable {
        // Like the system gift runnable, this clears createFollowItemRunnable even when nothing
        // was inserted.
        if (!isFollowed && !isPictureInPicureing() && isResume) {
            val msg = createFollowItem()
            insertMsg(msg, false)
        }
        createFollowItemRunnable = null
    }

    private fun enterLiveRoom(
        girlUdid: String, isFromPush: Boolean = false, source: String = ""
    ) {
        Logger.e(TAG, "enterLiveRoom girlUdid:" + girlUdid)
        // Multi rooms enter by multRoomLiveId, and girlUdid is then used only for logging.
        if (roomType == LiveRoomKeys.multiRoom) {
            ApiManager.getApi().enterMultLive(multRoomLiveId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result.code) {
                        0 -> {//成功
                            // A hosted slot gets push when its udid matches this device and pull
                            // otherwise. An empty slot gets none. These states are set before
                            // enterLiveResult sees the data.
                            result.data?.hostList?.forEach {
                                if (it.hasHost == true) {
                                    it.joinStatus =
                                        if (it.udid == DeviceIdentity.deviceId) ConnectionStates.push
                                        else ConnectionStates.pull
                                } else {
                                    it.joinStatus = ConnectionStates.none
                                }
                            }
                            enterLiveResult(result.data)
                        }

                        else -> {//失败
                            enterRoomCode = result.code
                            result.msg?.let {
                                var text = resources.getString(R.string.ok)
                                // This code changes both the button label and the confirm action,
                                // which opens the buy popup instead of finishing the activity. A
                                // null msg shows no dialog at all.
                                if (enterRoomCode == enterErrorRechargeCode) {
                                    text = "Recharge"
                                }
                                val dialog = PopuWindowsHint.create(
                                    this,
                                    it,
                                    { },
                                    {
                                        if (enterRoomCode == enterErrorRechargeCode) {
                                            showBuyPop("", 1, true, false, "")
                                        } else {
                                            finish()
                                        }
                                    },
                                    hasBtnExit = false,
                                    confirmBtnText = text
                                )
                                try {
                                    val layout = findViewById<ConstraintLayout>(R.id.container_play_new)
                                    // The hint is shown only inside container_play_new. If the
                                    // layout is missing, or showing it throws, the error is left
                                    // on screen with nothing shown.
                                    if (layout != null) {
                                        dialog?.showAt(layout)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }, {
                    it.printStackTrace()
                    exit()
                }, {
                }, { compositeDisposable?.add(it) })
        } else {
            ApiManager.getApi().enterLive(girlUdid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code == 0) {
                        enterLiveResult(result.data)
                    } else {
                        // In the single-room path a failure only records the code; no dialog is
                        // shown here.
                        enterRoomCode = result.code
                    }
                }, {
                    it.printStackTrace()
                    exit()
                }, {
                }, {
                    compositeDisposable?.add(it)
                })
            // This runs alongside enterLive and its errors are ignored, so girl can stay null.
            // Gift logging then has no authorId and an empty locale.
            ApiManager.chatGirlInfo(girlUdid, 0, false, true, object :
                Observer<VideoListModel> {
                override fun onNext(t: VideoListModel) {
                    girl = t.girlInfo
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onSubscribe(d: Disposable) {}
            })
        }
    }

    private fun onEnterLiveRoomResult(isAutoSend: Boolean, game: String?, response: CommonResponseT<EnterLive>) {
        if (response.code == 0) {
            enterLiveResult(response.data as EnterLive)
            if (isAutoSend) {
                // The game starts 500 ms after the room is entered, and only when the entry
                // succeeded. A non-zero code is ignored.
                ThreadUtils.postDelayed({ handleGame(game, true) }, 500L)
            }
        }
    }

    private fun onEnterLiveRoomSubscribe(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    private fun exit() {
        // The popup needs a live window, so nothing is shown once the activity is closing.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val window = EasyPopup.create().setContentView(this, R.layout.popu_play_error)
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener { finish() }.apply()
            window?.findViewById<View>(R.id.ok)?.let { it.clickWithTrigger { window!!.dismiss() } }
            window?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text =
                "${girl?.nickname} ${resources.getString(R.string.popu_play_error_tv5)}"
            // Posting waits until the play layout is attached. Any failure to show the popup is
            // swallowed, so no popup appears and the activity stays open.
            findViewById<ConstraintLayout?>(R.id.play_layout)?.post {
                try {
                    window?.showAtLocation(findViewById<ConstraintLayout?>(R.id.play_layout), Gravity.CENTER, 0, 0)
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun getGlideListener(url: String, imageView: ImageView, item: ChatItem): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide go on with its normal failure handling on the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the drawable into the target as usual.
                return false
            }
        }
    }

    private fun onLiveTaskListLoaded(el: EnterLive, girlTaskBean: GirlTaskBean?) {
        if (girlTaskBean != null) {
            this.girlTaskBean = girlTaskBean
            if (!girlTaskBean.taskList.isNullOrEmpty()) {
                findViewById<ConstraintLayout?>(R.id.task_progress_cl)?.visibility = View.VISIBLE
                // Only the first task drives the bar, and its process is a fraction clamped to
                // 0..100; 0.37 shows 37, 1.4 shows 100, -0.2 shows 0. A null process throws here.
                if (girlTaskBean.taskList!![0].process!! > 1.0) {
                    findViewById<ContentLoadingProgressBar?>(R.id.task_progress)?.progress = 100
                } else if (girlTaskBean.taskList!![0].process!! <= 0.0) {
                    findViewById<ContentLoadingProgressBar?>(R.id.task_progress)?.progress = 0
                } else {
                    findViewById<ContentLoadingProgressBar?>(R.id.task_progress)?.progress =
                        (girlTaskBean.taskList!![0].process!! * 100).toInt()
                }
                // A current value above the target shows the wish text instead of a count. An
                // equal pair still shows as a count, e.g. "10/10".
                if (girlTaskBean.taskList!![0].currentValue != null &&
                    girlTaskBean.taskList!![0].targetValue != null &&
                    girlTaskBean.taskList!![0].currentValue!! > girlTaskBean.taskList!![0].targetValue!!
                ) {
                    findViewById<TextView>(R.id.task_num).visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.task_num)?.text = resources.getString(R.string.wish_wishes)
                } else if (girlTaskBean.taskList!![0].currentValue != null &&
                    girlTaskBean.taskList!![0].targetValue != null
                ) {
                    // Both values are known here, so the text reads like "3/10".
                    findViewById<TextView>(R.id.task_num).visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.task_num)?.text =
                        "${girlTaskBean.taskList!![0].currentValue}/${girlTaskBean.taskList!![0].targetValue}"
                } else {
                    // Without both values there is no count to show, so the label is hidden while
                    // the bar stays.
                    findViewById<TextView>(R.id.task_num).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout?>(R.id.task_progress_cl)?.visibility = View.GONE
            }
            // The dialog is refreshed even when the task list is empty, so it never keeps an older
            // task list.
            taskDialog?.setData(girlTaskBean, el.streamerInfo)
        } else {
            findViewById<ConstraintLayout?>(R.id.task_progress_cl)?.visibility = View.GONE
        }
    }

    private fun onLiveTaskListSubscribe(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    private fun initCloseControl() {
        // 500ms内连续点击10次后弹出通话弹窗
        findViewById<AppCompatTextView?>(R.id.author)?.setOnClickListener {
            // Debug builds only. Each click must come within 500 ms of the previous one, and the
            // tenth in a row opens the call dialog.
            if (PrefKeys.isDebug()) {
                if (clickCount == 0) {
                    clickCount++
                    lastClickTime = System.currentTimeMillis()
                } else {
                    val currentTime = System.currentTimeMillis()
                    // A gap over 500 ms resets the streak, and this click is not counted, so the
                    // next click starts a new one.
                    if (currentTime - lastClickTime > 500) {
                        clickCount = 0
                        lastClickTime = 0
                    } else {
                        clickCount++
                        lastClickTime = currentTime
                        // The count is not reset after the dialog opens. Later fast clicks go past
                        // 10, so one streak opens it once.
                        if (clickCount == 10) {
                            enterLive?.streamerInfo?.udid?.let { user ->
                                val dialog = PopuWindowsHint.createCallDialog(
                                    this,
                                    "",
                                    { _, _ -> },
                                    {

                                    },
                                    udid = user
                                )
                                findViewById<AppCompatTextView?>(R.id.author)?.let { dialog.showAt(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun hidePKView() {
        // The list is cleared and then only the first entrance icon is put back. With no icons it
        // stays empty.
        gameList?.clear()
        if (!(enterLive?.entranceIconList.isNullOrEmpty())) {
            gameList?.add(enterLive!!.entranceIconList?.get(0)!!)
        }
    }

    /**
     * The combo view starts hidden. luckyComboTime must be non-null when the content composes, or
     * this throws.
     */
    private fun initComboView() {
        // 隐藏视图
        findViewById<ComposeView?>(R.id.combo_view)?.visibility = View.GONE

        // 设置Compose内容
        findViewById<ComposeView?>(R.id.combo_view)?.setContent {
            LuckyGiftComboScreen(
                updateComboCount,
                luckyGiftNum,
                luckyComboTime!!,
                118,
                ApplyLuckyGiftAction(this),
                HideComboAction(this)
            )
        }
    }

    /**
     * 隐藏combo
     */
    fun hideCombo() {
        findViewById<ComposeView?>(R.id.combo_view)?.visibility = View.GONE
    }

    fun handleGame(type: String?, isAutoSend: Boolean) {
        // A null type does nothing. The gift pan only opens when sent automatically, and other
        // types are passed on with the page and source names.
        if (type == null) return
        when (type) {
            GameType.giftPan -> {
                if (isAutoSend) {
                    initGiftPan(null, 1)
                }
            }

            else -> {
                commonHandleGame(type, UserSession.pageName(), AppConfigHolder.sourceName())
            }
        }
    }

    private fun handleLuckyGiftFire(giftModel: GiftModel?) {
        // When the switch value is null, showFire is left as it is. Only lucky gifts get the flag.
        CommonConfig.instance.luckyGiftFireSwitch()?.let { switchNotice ->
            if (giftModel != null && giftModel.giftType == GiftCategoryKeys.luckyGift) {
                giftModel.showFire = switchNotice
            }
        }
    }

    private fun hideSingleLive() {
        findViewById<ImageView?>(R.id.loading_iv)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.iv_loading_circle)?.visibility = View.GONE
        findViewById<SVGAImageView?>(R.id.svga_loading_circle)?.stopAnimation(true)
        findViewById<SVGAImageView?>(R.id.svga_loading_circle)?.visibility = View.GONE
        // The camera frame is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        findViewById<FrameLayout?>(R.id.live_user_camera_fl)?.visibility = View.INVISIBLE
        findViewById<Group?>(R.id.call_gp)?.visibility = View.GONE
        findViewById<Group?>(R.id.mike_gp)?.visibility = View.GONE
        findViewById<View?>(R.id.live_notice)?.visibility = View.GONE
        findViewById<TextView?>(R.id.join_status_tv)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.gift_box)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.gift_box2)?.visibility = View.GONE
    }

    private fun initData() {
        liveRecommendItem = intent?.extras?.getSerializable(LIVE_RECOMMEND_ITEM) as? LiveRecommendItem
        liveRecommendItem?.let { item ->
            roomType = item.roomInfo?.roomType ?: LiveRoomKeys.liveRoom
            // In a multi room the entry call gets an empty id and the room is tracked by liveId
            // instead, which falls back to 0 when roomInfo or liveId is null.
            if (roomType == LiveRoomKeys.multiRoom) {
                multRoomLiveId = item.roomInfo?.liveId ?: 0
                enterLiveRoom("")
            } else {
                // If the streamer has no udid, no room is entered here, but the loading views
                // below are still set up.
                item.streamerInfo?.udid?.let { enterLiveRoom(it) }
            }
            findViewById<ImageView>(R.id.iv_next_loading)?.translationY = 0f
            findViewById<ImageView>(R.id.iv_next_loading)?.visibility = View.GONE
            // The same avatar is loaded three times: blurred into the away background, blurred
            // into the loading cover, and circle-cropped into the loading ring. Memory cache is
            // skipped for each load.
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(item.streamerInfo?.avatar))
                .placeholder(R.drawable.show_blur)
                .error(R.drawable.show_blur)
                .skipMemoryCache(true)
                .transform(CenterCrop(), BlurTransformation(25, 5))
                .into(findViewById<ImageView>(R.id.iv_away_bg))
            findViewById<ImageView>(R.id.loading_iv)?.visibility = View.VISIBLE
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(item.streamerInfo?.avatar))
                .placeholder(R.drawable.show_blur)
                .error(R.drawable.show_blur)
                .skipMemoryCache(true)
                .transform(CenterCrop(), BlurTransformation(25, 5))
                .into(findViewById<ImageView>(R.id.loading_iv))
            findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.VISIBLE
            ImageLoader.with(ActivityViewManager.appContext)
                .load(ImageUrl(item.streamerInfo?.avatar))
                .error(R.drawable.show_blur)
                .skipMemoryCache(true)
                .transform(CircleCropTransformation(this, 4, Color.parseColor("#ffffff")))
                .into(findViewById<ImageView>(R.id.iv_loading_circle))
        }
        // This runs even when no recommend item was passed, so the loading animation shows without
        // any avatar behind it.
        SVGAParser(this).decodeFromAssets("room_loading.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
                Logger.e(TAG, "room_loading:onError")
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger.e(TAG, "room_loading:onComplete")
                val svga = findViewById<SVGAImageView>(R.id.svga_loading_circle)
                svga?.visibility = View.VISIBLE
                svga?.setVideoItem(videoItem)
                // With 100 loops the animation keeps playing for as long as loading is likely to
                // take. Starting again from frame 0 restarts it if it is already running.
                svga?.loops = 100
                svga?.stepToFrame(0, true)
            }
        })
        // The channel falls back to an empty string when the extra or the whole bundle is absent.
        inputChannel = intent?.extras?.getString(LIVE_RECOMMEND_INPUT_CHANNEL, "") ?: ""
        followModule = FollowModule("liveRoom", VideoSourceKeys.other)
    }

    private fun initGameView() {
        // The controller is created only once. Its subscriptions join the activity's
        // compositeDisposable so that they are released together.
        if (gameController == null) {
            gameController = GameController(this)
            gameController?.bindDisposable(compositeDisposable)
        }
        // 把所有本地数量<=0的礼物giftId置为-1
        if (!currentBean?.spinOptionList.isNullOrEmpty()) {
            // Options are changed in place, so the spin view bound later receives the altered
            // list. Running this again has no further effect.
            currentBean?.spinOptionList?.forEach { option ->
                if (option.num <= 0) {
                    option.giftId = -1
                }
            }
        }
        findViewById<ImageView>(R.id.game_box_iv)?.clickWithTrigger {
            findViewById<ConstraintLayout>(R.id.lottery_game_root_cl)?.visibility = View.VISIBLE
            // The spin view is bound again on every tap, using whatever bean is current at that
            // moment. After a spin, coins are refreshed, and the second callback does nothing.
            gameController?.bindSpinView(
                findViewById<CardView>(R.id.lottery_game_fl),
                currentBean?.spinOptionList,
                currentBean?.girlId,
                currentBean?.roomInfo?.callId,
                { updateCoins("") },
                {}
            )
        }
        findViewById<ImageView>(R.id.game_close_iv)?.clickWithTrigger {
            findViewById<ConstraintLayout>(R.id.lottery_game_root_cl)?.visibility = View.GONE
        }
    }

    private fun initGiftPan(userInfo: UserInfo? = null, index: Int = 0) {
        // A null user means the gift has no named recipient, and the generic prompt is shown.
        currentToGiftUserInfo = userInfo
        hideSoftInput()
        // The dialog and its listeners are created once and then reused, so later calls only
        // update its text, coins and index.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanTabDialog.newInstance(LiveStatusKeys.roomLive)
            giftPanDialog?.giftClickListener = (object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel?) {
                    // The panel is closed when the available count does not allow this gift to be
                    // sent.
                    if (!checkAvailableNumSendGift(gift ?: return)) {
                        giftPanDialog?.dismiss()
                    }
                }
            })
            giftPanDialog?.onDismissListener = (DialogInterface.OnDismissListener {
                // Every dismissal clears the car race state before the report values are reset.
                isCarRace = false
                // Reset the report values to their defaults and the current page
                SensorsLogReporter.setSource(SensorsLogReporter.getDefaultSource())
                SensorsLogReporter.setPage(UserSession.getCurrentPage())
                SensorsLogReporter.setModule(SensorsLogReporter.getDefaultModule())
                SensorsLogReporter.setPosition(SensorsLogReporter.getDefaultPosition())
                SensorsLogReporter.setReferPage(UserSession.getCurrentPage())
            })
        }
        if (userInfo != null) {
            giftPanDialog?.sendToGirlText = String.format(resources.getString(R.string.popu_gift_pan_tv3), userInfo.nickname)
        } else {
            giftPanDialog?.sendToGirlText = resources.getString(R.string.popu_gift_pan_tv1)
        }
        giftPanDialog?.updateCoins("")
        // The tab index must be set before show so that the panel opens on it.
        giftPanDialog?.defaultIndex = index
        giftPanDialog?.show(supportFragmentManager)
    }

    private fun initGirlInfo() {
        // The same avatar, with disk caching, fills both the live header icon and the end-of-live
        // header.
        AvatarCache.getInstance().loadAvatarList(
            enterLive?.streamerInfo?.avatar,
            enterLive?.streamerInfo?.udid,
            null,
            findViewById<ImageView>(R.id.play_icon),
            RequestOptions().transform(CircleCropTransformation(this)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        AvatarCache.getInstance().loadAvatarList(
            enterLive?.streamerInfo?.avatar,
            enterLive?.streamerInfo?.udid,
            null,
            findViewById<RoundImageView>(R.id.live_end_header),
            RequestOptions().transform(CircleCropTransformation(this)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        findViewById<TextView>(R.id.live_end_name)?.text = enterLive?.streamerInfo?.nickname
        findViewById<AppCompatTextView>(R.id.author)?.text = enterLive?.streamerInfo?.nickname
        findViewById<AppCompatTextView>(R.id.live_like)?.text = enterLive?.streamerInfo?.giftValues.toString()
        findViewById<AppCompatTextView>(R.id.live_location)?.text = enterLive?.streamerInfo?.country
        // A missing viewer count is shown as 0.
        updateLiveUserNum(enterLive?.liveUserNum ?: 0)

        // When the followed state is unknown, neither button state is applied. A followed streamer
        // gets the unfollow view.
        enterLive?.streamerInfo?.followed?.let {
            if (it) {
                showUnLike()
            } else {
                showLike()
            }
        }
    }

    /**
     * Switches the room to the multi-party layout. It sets the background, the invite button with
     * its cooldown, and the join grid whose callbacks start or stop the local charge timer.
     */
    private fun initMultJoin() {
        findViewById<ConstraintLayout>(R.id.container_play_new)?.setBackgroundResource(R.drawable.mult_live_bg)
        findViewById<TextView>(R.id.audience_more)?.setBackgroundResource(R.drawable.live_room_mult_more_bg)
        (chat_list?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topToBottom = R.id.mult_join_rv
            topMargin = DensityUtils.dp2px(10f)
            verticalBias = 1f
        }
        findViewById<ImageView>(R.id.mult_join_title)?.visibility = View.VISIBLE

        findViewById<TextView>(R.id.invite_tv)?.apply {
            visibility = View.VISIBLE
            ViewClickUtils.onClick(this){
                Logger.e(TAG,"invite")
                // While the timer is not running, only the hint is shown and no invite request is
                // sent.
                if (!CommonConfig.getInstance().isTimerRunning()) {
                    PopuWindowsHint.createHintPopup(
                        this@LiveRoomActivity,
                        this@LiveRoomActivity.resources.getString(R.string.pop_tips6),
                        onStartAction = { },
                        onEndAction = { },
                        colorCustom = false
                    )?.let {
                        // Failures while showing the popup are caught, so the click handler does
                        // not crash the activity.
                        try {
                            this@LiveRoomActivity.findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 -> it.showAt(it1) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return@onClick
                }
                // The button stays disabled until the response arrives. It is enabled again either
                // by the countdown's onFinish or right away when no wait time is returned.
                this.isEnabled = false
                ApiManager.getApi().partyInviteLive(multRoomLiveId).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    it.desc?.let { it1 ->
                        PopuWindowsHint.createHintPopup(
                            this@LiveRoomActivity, it1, onStartAction = {

                            }, onEndAction = {
                                if (it.code == -1){
                                    showBuyPop("",1,true,false,"")
                                }
                            }, colorCustom = false,
                            okString = if (it.code == -1) "Recharge" else this@LiveRoomActivity.resources.getString(R.string.ok)
                        )?.let {pop ->
                            try {
                                this@LiveRoomActivity.findViewById<ConstraintLayout>(R.id.container_play_new)?.let {
                                    pop.showAt(it)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    if (it.nextInviteTime > 0){
                        inviteWaitSec = it.nextInviteTime.toLong()
                        // Cancel any earlier invite countdown first, so two timers never decrement
                        // inviteWaitSec or reset the label at once.
                        inviteTime?.cancel()
                        // CountDownTimer takes milliseconds, so a nextInviteTime of 30 gives a
                        // 30000 ms timer ticking each second. onTick counts inviteWaitSec down by
                        // one, so the label shows 29s, 28s and so on.
                        inviteTime = object :CountDownTimer(1000 * inviteWaitSec,1000){
                            override fun onTick(p0: Long) {
                                inviteWaitSec--
                                findViewById<TextView>(R.id.invite_tv)?.text = inviteWaitSec.toString() + "s"
                            }
                            override fun onFinish() {
                                findViewById<TextView>(R.id.invite_tv)?.isEnabled = true
                                findViewById<TextView>(R.id.invite_tv)?.text = "invite"
                            }
                        }
                        inviteTime?.start()
                    }else{
                        findViewById<TextView>(R.id.invite_tv)?.isEnabled = true
                        findViewById<TextView>(R.id.invite_tv)?.text = "invite"
                    }
                }, {

                }, {

                }, {
                    // Registering the subscription lets it be disposed together with the
                    // activity's other requests.
                    compositeDisposable?.add(it)
                })
            }
        }

        findViewById<ImageView>(R.id.coin_iv)?.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.mult_join_rv)?.apply {
            visibility = View.VISIBLE
            outlineProvider = RoundOutlineProvider(30f)
            clipToOutline = true // 背景也会被裁切
            // Hosts are laid out three per row.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(
                    DividerItemDecoration(context,2,DensityUtils.dp2px(1f), resources.getColor(R.color.yellowText))
            )
            val multAdapter = MultJoinAdapter()
            // The adapter receives these values once, when the panel is built. multRoomLiveId and
            // coinsPerConnMin are copied as Int, so later changes to the activity fields, such as
            // the price set in onConnected, do not reach the adapter.
            multAdapter.compositeDisposable = compositeDisposable
            multAdapter.zegoMultRoomId = enterLive?.roomInfo?.roomId
            // With no host list, the grid starts empty instead of holding null.
            multAdapter.data = enterLive?.hostList ?: ArrayList()
            multAdapter.multRoomLiveId = multRoomLiveId
            multAdapter.coinsPerConnMin = coinsPerConnMin
            multAdapter.activity = this@LiveRoomActivity
            multAdapter.clickListener = object :MultJoinAdapter.JoinActionListener{
                override fun onConnected(timeTextView: TextView,bean:JoinUserInfo, joinPartyResult: JoinPartyResult) {
                    // A price of 0 marks a free connection. The time label then shows the free
                    // joinSec, a hint is shown, and consumeCoin still runs with showConsumeView
                    // and fixDelayLen set to true.
                    coinsPerConnMin = joinPartyResult.price
                    var free = false
                    if (joinPartyResult.price == 0) {
                        timeTextView.text = partyFreeText(TimeFormatter.formatSeconds(joinPartyResult.joinSec.toLong()))
                        free = true
                        PopuWindowsHint.createHintPopup(
                                this@LiveRoomActivity,
                                resources.getString(R.string.pop_tips7,joinPartyResult.joinSec.toString()),
                                onStartAction = { },
                                onEndAction = { },
                                colorCustom = false
                        )?.let { pop ->
                            try {
                                findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 ->
                                    pop.showAt(it1)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // Charging starts for both free and paid connections. consumeSecond is the
                    // joinSec granted by the join result.
                    consumeCoin(
                            coinsPerConnMin,
                            timeTextView,
                            timeEndAction = {
                                consumeTimer?.cancel()
                                PopuWindowsHint.createHintPopup(
                                        this@LiveRoomActivity,
                                        resources.getString(R.string.pop_tips8),
                                        onStartAction = { },
                                        onEndAction = { },
                                        okString = resources.getString(R.string.confirm),
                                        cancelString = resources.getString(R.string.cancel),
                                        colorCustom = true
                                )?.let { pop ->
                                    try {
                                        findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 ->
                                            pop.showAt(it1)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            },
                            isFreeTalk = free,
                            liveTime = joinPartyResult.joinSec,
                            isChangeTime = free
                    )
                }

                override fun onGiftBoxSelected(userInfo: UserInfo) {
                    initGiftPan(userInfo)
                }

                override fun onCallSelected(girl: Girl) {
                    showConfirmConsumePopup(girl)
                }

                override fun onJoinError(joinPartyResult: JoinPartyResult) {
                    PopuWindowsHint.createHintPopup(
                        this@LiveRoomActivity,
                        joinPartyResult.desc ?: "",
                        onStartAction = { },
                        onEndAction = { showBuyPop("",1,true,false,"") },
                        hideTimer = true,
                        colorCustom = false,
                        cancelString = resources.getString(R.string.pop_tips9)
                    )?.let { pop ->
                        try {
                            findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 ->
                                pop.showAt(it1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onStopPush() {
                    // The local charge timer is stopped when the adapter reports that pushing has
                    // stopped.
                    consumeTimer?.cancel()
                }

            }
            setAdapter(multAdapter)
        }
        // The single-host views are hidden only after the multi-party panel is set up.
        hideSingleLive()
    }

    private fun initSdk() {
        engine = ZegoExpressEngine.getEngine()
        // An existing engine is reused. Room mode is set only on the creation path, so an engine
        // created earlier keeps the mode it was created with.
        if (engine == null) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            engine = ZegoExpressEngine.createEngine(
                CommonConfig.getInstance().getStartTime(),
                CommonConfig.getInstance().getUserId(),
                false,
                ZegoScenario.GENERAL,
                this.application,
                null
            )
        }
        // One handler covers the whole room. Several callbacks pass events on to the main model
        // before handling them locally.
        val handler = object : IZegoEventHandler() {

            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                Logger.d(TAG, "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info" + ",errorMsg:" +
                        CommonConfig.getInstance().getIndexToName()[errorCode]
                )
                CommonConfig.getInstance().getMainModel()?.onDebugError(errorCode, funcName, info)
                // Every debug error code is passed to the multi-room failure handler after it has
                // been forwarded to the main model.
                loginMultiRoomFailedHandle(errorCode)
            }

            override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                Logger.d(TAG, "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
                // The raw command text is toasted, or an empty string when the command is null.
                ToastUtils.showIfEnabled(command ?:"")
                CommonConfig.getInstance().getMainModel()?.onIMRecvCustomCommand(roomID, fromUser, command)
                handleCustomCommand(command)
            }

            override fun onIMRecvBroadcastMessage(
                roomID: String?,
                messageList: ArrayList<ZegoBroadcastMessageInfo>?
            ) {
                super.onIMRecvBroadcastMessage(roomID, messageList)
                if (roomID == null || messageList == null) return
                // In multi-room mode the engine can deliver broadcasts from several rooms. Only
                // the room this screen entered is handled. While enterLive is still null, every
                // broadcast is dropped.
                if (roomID != enterLive?.roomInfo?.roomId) return
                messageList.forEach { it: ZegoBroadcastMessageInfo ->
                    Logger.i(
                        TAG,
                        "onIMRecvBroadcastMessage roomID = $roomID,item.message" + it.message
                    )
                    // Each message is parsed and handled in its own try block. A malformed or
                    // failing entry is logged and skipped, and the rest of the batch still runs.
                    try {
                        val model: IMCommonModel<IMLiveRoomData>? = ActivityViewManager
                            .gson.fromJson(it.message, object : TypeToken<IMCommonModel<IMLiveRoomData>>() {}.type)
                        // A null parse result, whether from a missing Gson instance or an empty
                        // body, skips only this entry.
                        if (model == null) return@forEach
                        if (model.type == LiveMessageTypes.liveMessage || model.type == LiveMessageTypes.multiHostsMessage) {
                            val live_message = LiveMessage()
                            live_message.messageType = model.data.messageType
                            live_message.textMessage = model.data.textMessage
                            live_message.giftMessage = model.data.giftMessage
                            live_message.senderInfo = model.data.senderInfo
                            live_message.actionUdid = model.data.actionUdid
                            live_message.actionNickname = model.data.actionNickname
                            live_message.followUdid = model.data.followUdid
                            live_message.followNickname = model.data.followNickname
                            if (live_message.messageType == MessageTypes.getGift()) {
                                // A gift message without a receiver is attributed to the current
                                // streamer.
                                if (model.data.receiverInfo == null) {
                                    live_message.receiverInfo = UserInfo()
                                    live_message.receiverInfo?.udid = enterLive?.streamerInfo?.udid
                                    live_message.receiverInfo?.nickname = enterLive?.streamerInfo?.nickname
                                } else {
                                    live_message.receiverInfo = model.data.receiverInfo
                                }
                                getLiveTaskList()
                                // A lucky gift is animated only when its name matches a local
                                // gift. If the name is unknown, no animation plays, but the gift
                                // value below is still added to the total.
                                if (live_message.giftMessage?.giftTypePack == GiftCategoryKeys.lucky) {
                                    // 幸运礼物消息处理
                                    val realName = live_message.giftMessage?.giftName
                                    // 在本地模型中找到对应的礼物
                                    val giftModel =
                                        if (realName == null) null else GiftImageLoader.copyGiftByName(realName)
                                    if (giftModel != null) {
                                        giftModel.realLuckyGiftIds = live_message.giftMessage?.realLuckyGiftIds
                                    }
                                    if (giftModel != null) {
                                        giftModel.giftSource = live_message.giftMessage?.giftSource
                                    }
                                    giftModel?.let {
                                        showBigLuckyAnimation(live_message, it)
                                    }
                                } else {
                                    showGiftAnimation(live_message)
                                }
                                enterLive?.streamerInfo?.let {
                                    // The gift total shown here is accumulated locally, and a gift
                                    // with no value adds 0. The living-room detail message later
                                    // overwrites it with the server figure, which corrects any
                                    // messages that were missed.
                                    it.giftValues += (live_message.giftMessage?.giftValues ?: 0)
                                }
                                findViewById<AppCompatTextView>(R.id.live_like)?.text =
                                    enterLive?.streamerInfo?.giftValues.toString()
                            }

                            // The fly-message check runs independently of the gift branch. A
                            // single message can trigger both, and every live message is then
                            // cached into the chat at the end.
                            if (live_message.textMessage?.flyMessage == true) {
                                FlyMessageAnimator.showFlyMessage(
                                    this@LiveRoomActivity,
                                    live_message.senderInfo?.nickname,
                                    live_message.textMessage?.text,
                                    live_message.senderInfo?.userLevel,
                                    live_message.senderInfo?.level,
                                    findViewById<SVGAImageView>(R.id.fly_msg_svga),
                                    findViewById<ConstraintLayout>(R.id.fly_message_layout),
                                    findViewById<ImageView>(R.id.lv_icon),
                                    findViewById<TextView>(R.id.lv_tv),
                                    findViewById<TextView>(R.id.fly_message_tv)
                                )
                            }

                            isCacheLiveChatData(live_message)
                        } else if (model.type == LiveMessageTypes.userEnterLive || model.type == LiveMessageTypes.userEnterMulti) {
                            // 用户进入直播间
                            Logger.d(TAG, model.data.toString())
                            model.data.liveUserInfo?.let { userInfo ->
                                insertUser(userInfo)
                                userInfo.nickname?.let { name ->
                                    val welcomeItem: LiveMessage = createWelcomeItem(name, userInfo)
                                    // The welcome UI is built only when the chat list uses
                                    // LiveRoomChatAdapter. insertUser and the scroll still run
                                    // either way.
                                    val adapter = chat_list?.adapter as? LiveRoomChatAdapter
                                    adapter?.run {
                                        // Only users with buyUser == true get a chat welcome entry
                                        // and the queued high-level entry effect. A false or null
                                        // value only refreshes the shared footer banner.
                                        if (userInfo.buyUser == true) {
                                            isCacheLiveChatData(welcomeItem)
                                            val group = findViewById<ConstraintLayout>(R.id.high_level_entry_layout)
                                            group?.visibility = View.VISIBLE
                                            HighLevelEffectQueue.enqueue(
                                                this@LiveRoomActivity,
                                                userInfo.avatar,
                                                userInfo.nickname,
                                                userInfo.userLevel,
                                                userInfo.level,
                                                findViewById<ConstraintLayout>(R.id.high_user_cl),
                                                findViewById<AvatarFrameView>(R.id.high_user_avatar),
                                                findViewById<TextView>(R.id.high_user_name),
                                                findViewById<TextView>(R.id.high_user_type),
                                                findViewById<AnimView>(R.id.high_entry_anim_view),
                                                R.drawable.default_icon_round,
                                                userInfo.showEnterEffect,
                                                userInfo.showEnterEffectType
                                            )
                                        } else {
                                            // A single footer view is inflated once and reused.
                                            // Each later ordinary entry overwrites its nickname
                                            // and tip text instead of adding a row.
                                            if (footView == null) {
                                                footView = LayoutInflater.from(this@LiveRoomActivity).inflate(R.layout.normal_user_enter_live_room_layout, null, false)
                                                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both
                                                // directions.
                                                footView!!.layoutParams = ViewGroup.LayoutParams(-2, -2)
                                                // Nicknames pass through the live sensitive-word
                                                // list before display. A null list is passed through
                                                // when the config has none.
                                                val nickName = TextHelper.maskWords(
                                                    welcomeItem.senderInfo?.nickname ?: "",
                                                    CommonConfig.getInstance().getConfigData()?.liveSensitiveWordList
                                                )
                                                footView!!.findViewById<TextView>(R.id.tv_nick_name).text = nickName
                                                setFooterView(footView!!)
                                            } else {
                                                if (footView!!.visibility != View.VISIBLE) {
                                                    footView!!.visibility = View.VISIBLE
                                                }
                                                val nickName = TextHelper.maskWords(
                                                    welcomeItem.senderInfo?.nickname ?: "",
                                                    CommonConfig.getInstance().getConfigData()?.liveSensitiveWordList
                                                )
                                                footView!!.findViewById<TextView>(R.id.tv_nick_name).text = nickName
                                                footView!!.findViewById<TextView>(R.id.tv_tips).text = resources.getString(R.string.enterd_the_live_room)
                                            }
                                        }
                                    }
                                    msgListScrollToBottom()
                                }
                            }
                            // The room count is taken as sent, not incremented or decremented
                            // locally. It is applied even when liveUserInfo is null.
                            val liveUserNum = model.data.liveUserNum
                            enterLive?.liveUserNum = liveUserNum
                            updateLiveUserNum(liveUserNum)
                        } else if (model.type == LiveMessageTypes.specialEnterLive) {
                            // 用户进入直播间
                            model.data.liveUserInfo?.let { ticket ->
                                insertTicketMessage(ticket)
                            }
                        } else if (model.type == LiveMessageTypes.userLeaveLive || model.type == LiveMessageTypes.userLeaveMulti) {
                            // 用户离开直播间
                            model.data.liveUserInfo?.let { userInfo ->
                                removeUser(userInfo)
                            }
                            val liveUserNum = model.data.liveUserNum
                            enterLive?.liveUserNum = liveUserNum
                            updateLiveUserNum(liveUserNum)
                        } else if (model.type == LiveMessageTypes.liveStart) {
                            // 直播开始
                            liveStatus = LiveEndKeys.living
                            // The order matters here: restore the UI, leave the current room, then
                            // re-enter using the recommended streamer's udid. If that udid is
                            // null, nothing is re-entered and the end popup stays open.
                            regainLiveUI()
                            logOutRoom("liveStart")
                            liveRecommendItem?.streamerInfo?.udid?.let {
                                enterLiveRoom(it)
                                // Dismissing the popup is isolated so that a failure there cannot
                                // abort the re-entry that has already started.
                                try {
                                    liveEndPopu?.dismiss()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } else if (model.type == LiveMessageTypes.liveEnd) {
                            // 直播结束
                            liveStatus = LiveEndKeys.liveEnd
                            apiEndReason = model.data?.endReason
                            stopPullStream()
                            disconnectMikeClick(false)
                            willBackSoon(model.data?.liveEndWaitSec ?: 0)
                            // 结束计费View
                            findViewById<LiveClockView>(R.id.paid_clock_view)?.release()
                            findViewById<LiveClockView>(R.id.paid_clock_view)?.visibility =
                                View.GONE
                            closeLiveRoom("")
                        } else if (model.type == LiveMessageTypes.livingRoomDetail) {
                            // 将获取到的视频详情更新展示在界面上
                            enterLive?.streamerInfo?.let {
                                model.data?.let { data ->
                                    if (it.giftValues != data.giftValues) {
                                        it.giftValues = data.giftValues
                                        findViewById<AppCompatTextView>(R.id.live_like)?.text =
                                            enterLive?.streamerInfo?.giftValues.toString()
                                    }
                                }
                            }
                        } else if (model.type == LiveMessageTypes.beCoHost || model.type == LiveMessageTypes.stopCoHost) {
                            // 上麦或下麦信息更新
                            val udid = model.data?.hostInfo?.udid
                            // A "become co-host" update about this device is ignored. A
                            // stop-co-host update is always applied, including one for this
                            // device.
                            if (udid != DeviceIdentity.getDeviceId() || model.type == LiveMessageTypes.stopCoHost) {
                                findViewById<RecyclerView>(R.id.mult_join_rv)?.run {
                                    (adapter as? MultJoinAdapter)?.updateItem(model.data?.hostInfo)
                                }
                            }
                            Logger.i(TAG, model.type.toString())
                        } else if (model.type == LiveMessageTypes.askForGift) {
                            // The ask-for-gift prompt is added to the chat only in the live-room
                            // type. Other room types just log it.
                            if (roomType == LiveRoomKeys.liveRoom) {
                                // 直播间往聊天列表中插入消息
                                val live_message = LiveMessage()
                                live_message.messageType = MessageTypes.getAskForGift()
                                live_message.senderInfo = enterLive?.streamerInfo
                                live_message.giftMessage = GiftMessage()
                                live_message.giftMessage?.giftId = model.data?.giftId ?: 0
                                isCacheLiveChatData(live_message)
                            }

                            Logger.i(TAG, model.type.toString())
                        } else if (model.type == LiveMessageTypes.blurPartyScreen) {
                            // A camera blur or unblur message about this device is ignored. Only
                            // the other seats are updated.
                            if (model.data?.userId != DeviceIdentity.getDeviceId()) {
                                findViewById<RecyclerView>(R.id.mult_join_rv)?.run {
                                    val multJoinAdapter = adapter as? MultJoinAdapter
                                    model.data?.let { data ->
                                        multJoinAdapter?.openCloseCamera(data)
                                    }
                                }
                            }
                            Logger.i(TAG, model.type.toString())
                        } else if (model.type == LiveMessageTypes.liveTopUserAvatarUpdate) {
                            // 红榜用户头像更新
                            if (model.data?.topUserAvatarList.isNullOrEmpty()) {
                                topUserAvatarList.clear()
                            } else {
                                topUserAvatarList = model.data?.topUserAvatarList!!
                            }
                            findViewById<RecyclerView>(R.id.rv_rank_top)?.adapter?.let {
                                (it as? RankTopAdapter)?.update(topUserAvatarList)
                            }
                        } else if (model.type == LiveMessageTypes.liveGlobalGift) {
                            // 全服礼物动画展示
                            showGlobalGiftMessage(
                                model.data?.giftId,
                                model.data?.userNickname,
                                model.data?.userAvatar,
                                model.data?.girlNickname,
                                model.data?.girlAvatar,
                                model.data?.girlUdid
                            )

                        } else if (model.type == LiveMessageTypes.luckyGiftAwardMsg) {
                            // 幸运礼物中奖消息
                            // 解析IM消息为GiftMessage
                            val live_message = LiveMessage()
                            // For lucky-gift awards the bet count is carried in giftNum, and a
                            // missing gameType becomes an empty string.
                            live_message.gameType = model.data?.gameType ?: ""
                            live_message.messageType = MessageTypes.getLuckyGiftAward()
                            live_message.senderInfo = UserInfo().also {
                                it.avatar = model.data?.userAvatar
                                it.nickname = model.data?.userNickname
                            }
                            live_message.giftMessage = GiftMessage().also {
                                it.giftId = model.data?.giftId ?: 0
                                it.giftNum = model.data?.betNum ?: 0
                            }
                            live_message.awardCoins = model.data?.awardCoins
                            // 直播间往聊天列表中插入消息
                            (chat_list?.adapter as? LiveRoomChatAdapter)?.run {
                                isCacheLiveChatData(live_message)
                            }
                        } else if (model.type == LiveMessageTypes.acceptCgConn) {
                            // The PK state is stored through setSearchKeyword. Connect sets the
                            // connecting state, PK start sets pking, PK stop returns to
                            // connecting, and connection stop returns to living.
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.connecting)
                            // A ViewStub can be inflated only once, and it leaves the hierarchy
                            // after inflating. livePkView is the guard that keeps a second PK
                            // message from inflating it again. The PK views are bound once, right
                            // after inflation.
                            if (livePkView == null) {
                                livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                                livePkView?.let {
                                    LivePkManager.instance.bindViews(it)
                                }
                            }
                            LivePkManager.instance.apply {
                                bindData(
                                    enterLive?.streamerInfo,
                                    model.data,
                                    OpenStreamerProfileAction(this@LiveRoomActivity),
                                    OpenAnotherGirlProfileAction(model, this@LiveRoomActivity)
                                )
                            }
                            // The connect start time is stamped when the message is handled, not
                            // taken from the server.
                            LivePkManager.instance.startTime = System.currentTimeMillis()
                            LivePkManager.instance.pkDuration = System.currentTimeMillis()
                            val logObject = JSONObject()

                            // Analytics failures, such as a JSONException from put, are caught
                            // here so they cannot undo the PK state that has already been set.
                            try {
                                logObject.put(
                                    LogKeys.getUdidKey(),
                                    enterLive?.streamerInfo?.udid ?: ""
                                )
                                logObject.put(
                                    LogKeys.getCountryKey(),
                                    enterLive?.streamerInfo?.country ?: ""
                                )
                                EventReporter.getInstance().reportEvent(
                                    SensorsLogSender.Events.live_broadcast_CGlink_enter,
                                    logObject
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (model.type == LiveMessageTypes.stopCgConn) {
                            CommonConfig.getInstance().setLastTimeMs(0)
                            stopConnectLog();
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.living)
                        } else if (model.type == LiveMessageTypes.acceptCgPk) {
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.pking)
                            model.data?.let {
                                // The PK duration arrives in seconds and the countdown takes
                                // milliseconds, so 180 becomes 180000. The Int product overflows
                                // past about 2,147,483 seconds. With no duration, no countdown
                                // starts.
                                it.pkDurationSec?.let { pkTime ->
                                    LivePkManager.instance
                                        .startCountDown((pkTime * 1000).toLong())
                                }
                            }
                            LivePkManager.instance.startTime = System.currentTimeMillis()
                            val logObject = JSONObject()

                            try {
                                logObject.put(
                                    LogKeys.getUdidKey(),
                                    enterLive?.streamerInfo?.udid ?: ""
                                )
                                logObject.put(
                                    LogKeys.getCountryKey(),
                                    enterLive?.streamerInfo?.country ?: ""
                                )
                                EventReporter.getInstance().reportEvent(
                                    SensorsLogSender.Events.live_broadcast_PK_enter,
                                    logObject
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (model.type == LiveMessageTypes.stopCgPk) {
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.connecting)
                            CommonConfig.getInstance().setLastTimeMs(0)
                            // A PK stopped before any result arrives is shown as a draw.
                            LivePkManager.instance.showPkResult(MatchResultKeys.draw)
                        } else if (model.type == LiveMessageTypes.pkLiveGift) {
                            // The totals sent here replace the current PK values instead of adding
                            // to them, and a missing side counts as 0.
                            LivePkManager.instance.updateGiftProgress(
                                model.data.myTotalPkGiftValues ?: 0,
                                model.data.herTotalPkGiftValues ?: 0
                            )
                        } else if (model.type == LiveMessageTypes.cgPkResult) {
                            // A result message with no pkResult is shown as a draw.
                            LivePkManager.instance
                                .showPkResult(model.data.pkResult ?: MatchResultKeys.draw)
                        }


                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // Room user and stream updates are only logged and change no state.
            override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
                Logger.d(TAG, "onRoomUserUpdate:roomID = $roomID, updateType = $updateType")
                val length = userList.size
                for (i in 0 until length) {
                    Logger.d(TAG, "userID = ${userList[i].userID}, userName = ${userList[i].userName}")
                }
            }

            override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
                Logger.d(TAG, "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType")
                if (streamList != null) {
                    val length = streamList.size
                    for (i in 0 until length) {
                        Logger.d(TAG, "streamID = ${streamList[i].streamID}")
                    }
                }
            }

            override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
                Logger.d(TAG, "onRoomStateUpdate: roomID = $roomID, state = ${state.toString()}, errorCode = $errorCode" + ",errorMsg:" +
                            CommonConfig.getInstance().getIndexToName()[errorCode]
                )
                CommonConfig.getInstance().getMainModel()?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                // Only a transition to DISCONNECTED goes to the failure handler. Other states are
                // just forwarded.
                if (state == ZegoRoomState.DISCONNECTED) {
                    loginMultiRoomFailedHandle(errorCode)
                }
            }

            override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errCode: Int, extendedData: JSONObject) {
                Logger.d(TAG, "onPublisherStateUpdate: streamID = $streamID, state = $state, errCode = $errCode" + ",errorMsg:" +
                            CommonConfig.getInstance().getIndexToName()[errCode])
                // The screenshot timer starts only when the connect push stream reaches PUBLISHING
                // and the interval is above 0. It can start again on each later PUBLISHING
                // transition.
                if (streamID == connectPushStreamId && state == ZegoPublisherState.PUBLISHING) {
                    connectScreenShotIntSec?.let {
                        if (it > 0) {
                            screenTimerStart(it)
                        }
                    }
                }
            }

            override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errCode: Int, extendedData: JSONObject) {
                Logger.d(TAG, "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errCode" + ",errorMsg:" +
                            CommonConfig.getInstance().getIndexToName()[errCode]
                )
            }

            // The quality callbacks add nothing beyond the default behaviour.
            override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
                super.onPlayerQualityUpdate(streamID, quality)
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                Logger.d(TAG, "onPlayerRenderVideoFirstFrame:")
                // isInPictureInPictureMode exists from API 24. While in picture-in-picture the
                // overlay layout and backgrounds are left as they are. Below API 24 they are
                // always shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!isInPictureInPictureMode) {
                        findViewById<ConstraintLayout>(R.id.play_layout)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.top_bg)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.bottom_bg)?.visibility = View.GONE
                    }
                } else {
                    findViewById<ConstraintLayout>(R.id.play_layout)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.top_bg)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.bottom_bg)?.visibility = View.GONE
                }
                // The first rendered frame reveals the texture and removes every loading
                // indicator.
                findViewById<TextureView>(R.id.live_stream_camera)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.loading_iv)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.GONE
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.run {
                    stopAnimation(true)
                    visibility = View.GONE
                }
            }

            override fun onPlayerVideoSizeChanged(streamID: String?, width: Int, height: Int) {
                super.onPlayerVideoSizeChanged(streamID, width, height)
                Logger.i(TAG, "streamID:$streamID width:$width height:$height")
                videoWidth = width
                videoHeigh = height
                // A frame wider than it is tall is treated as a PK stream. For example, 1280x720
                // takes this branch, while 720x1280 and a square 720x720 take the single-stream
                // branch below.
                if (width > height) {
                    // This is the same one-time stub inflation as the PK connect message.
                    // Whichever path runs first inflates the stub and binds it, and the other path
                    // reuses livePkView.
                    if (livePkView == null) {
                        livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                        livePkView?.let {
                            LivePkManager.instance.bindViews(it)
                        }
                    }
                    LivePkManager.instance.apply {
                        showPkLayout()
                    }
                    (findViewById<TextureView>(R.id.live_stream_camera)?.parent as? ViewGroup)?.removeView(
                        findViewById<TextureView>(R.id.live_stream_camera)
                    )
                    // In picture-in-picture the PK stream goes into cl_texture_root instead of the
                    // PK container, and the window is reshaped to 9:8. PictureInPictureParams
                    // needs API 26, which is why the version check is here.
                    if (isPictureInPicureing() && Build.VERSION.SDK_INT >= 26) {
                        val builder = PictureInPictureParams.Builder()
                        val aspectRatio = Rational(9, 8)
                        val params = builder.setAspectRatio(aspectRatio).build()
                        setPictureInPictureParams(params)
                        val layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                        findViewById<ConstraintLayout>(R.id.cl_texture_root)?.addView(findViewById<TextureView>(R.id.live_stream_camera), 0, layoutParams)
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_pk_texture_root)?.addView(
                            findViewById<TextureView>(R.id.live_stream_camera), 0,
                            ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                    hidePKView()
                } else {
                    LivePkManager.instance.apply {
                        dismissPkView()
                    }
                    (findViewById<TextureView>(R.id.live_stream_camera)?.parent as? ViewGroup)?.removeView(
                        findViewById<TextureView>(R.id.live_stream_camera)
                    )
                    // Adding the texture back at index 0 puts the single stream under the other
                    // children of cl_texture_root.
                    findViewById<ConstraintLayout>(R.id.cl_texture_root)?.addView(
                        findViewById<TextureView>(R.id.live_stream_camera), 0,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    updateGameList()
                    // The single-stream layout switches the picture-in-picture window back to
                    // portrait 9:16. Android rejects aspect ratios outside roughly 1:2.39 to
                    // 2.39:1, and both 9:16 (0.5625) and 9:8 (1.125) fall inside that range.
                    if (isPictureInPicureing() && Build.VERSION.SDK_INT >= 26) {
                        val builder = PictureInPictureParams.Builder()
                        val aspectRatio = Rational(9, 16)
                        val params = builder.setAspectRatio(aspectRatio).build()
                        setPictureInPictureParams(params)
                    }
                }
            }

            override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
                super.onPublisherQualityUpdate(streamID, quality)
            }

        }
        // The handler is kept in this activity and also handed to CommonConfig. This method itself
        // never passes it to the engine.
        eventHandler = handler
        CommonConfig.getInstance().setZegoEventHandler(handler)
    }

    private fun initView() {
        chat_list = findViewById(R.id.chat_list)

        initComboView()

        val ivCarGame = findViewById<ImageView>(R.id.car_game)
        // This button only reports a consume log with "false".
        ivCarGame?.clickWithTrigger {
            val log = getConsumeLogModel()
            log.trigger_page = UserSession.getTriggerPage()
            log.previous_page = UserSession.getPreviousPage()
            LinkClickUtils.reportConsumeLog("false", log)
        }

        initNotifyView()
        initInviteNotifyView()

        // Both compose views start hidden. The game list content is set anyway, and its link
        // callbacks do nothing.
        findViewById<ComposeView>(R.id.composeView)?.visibility = View.GONE
        findViewById<ComposeView>(R.id.game_list_composeView)?.visibility = View.GONE
        findViewById<ComposeView>(R.id.game_list_composeView)?.apply {
            setContent {
                VerticalGamesView(gameList, tigerCoins, object : LinkClickHandler {
                    override fun handleLink(link: String?) {
                    }

                    override fun codeLink(link: String?) {
                    }

                    override fun googleSubLink(sku: String?) {
                    }
                })
            }
        }

        findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.clickWithTrigger {
            // Dialogs are shown only while the activity is alive, which avoids fragment
            // transactions on a dying activity.
            if (!isDestroyed && !isFinishing) LiveGiftRankBottomDialogFragment.newInstance(
                girl?.udid ?: ""
            )
                .show(supportFragmentManager, "LiveGiftRankBottomDialogFragment")
        }

        findViewById<ConstraintLayout>(R.id.game_rank_layout)?.clickWithTrigger {
            if (!isDestroyed && !isFinishing) TigerRankBottomSheetDialog.newInstance(GenderPreferenceKeys.girl)
                .show(supportFragmentManager, "TigerRankBottomSheetDialog")
        }

        val ivLoadingLayoutParams =
            findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams
        // The next-room image takes bannerHeight. The swipe code reapplies it whenever it
        // re-anchors the image.
        ivLoadingLayoutParams?.height = CommonConfig.getInstance().bannerHeight
        findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams =
            ivLoadingLayoutParams

        findViewById<ImageView>(R.id.play_icon)?.clickWithTrigger {
            // The profile dialog opens only when streamer info is present.
            startProfileDialog(enterLive?.streamerInfo ?: return@clickWithTrigger)
        }
        findViewById<ImageView>(R.id.iv_more_tool)?.clickWithTrigger {
            val dialog = LiveRoomMoreFeaturesBottomSheetDialog.newInstance(enterLive)
            dialog?.myListener = MoreFeaturesCallback(this@LiveRoomActivity)
            dialog?.show(supportFragmentManager, "LiveRoomMoreFeaturesBottomSheetDialog")
        }

        findViewById<ImageView>(R.id.report)?.clickWithTrigger { view ->
            val liveRecommendItem = liveRecommendItem
            liveRecommendItem?.streamerInfo?.udid?.let {
                PopuWindowsHint.showPopupWindow(
                    this,
                    it,
                    view,
                    authorType,
                    pageUrl,
                    liveRecommendItem?.streamerInfo?.country ?: "",
                    VideoSourceKeys.other
                )
            }
        }
        findViewById<ImageView>(R.id.gift_box)?.clickWithTrigger {
            val `object` = JSONObject()
            // A failed tracking event is only logged, and the gift panel still opens.
            try {
                `object`.put(LogKeys.typeKey, "gift")
                `object`.put(LogKeys.eventKey, "BUTTON")
                `object`.put(LogKeys.statusKey, "OPEN")
                `object`.put("page_url", PAGE)
                EventReporter.instance.reportEvent(`object`)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            initGiftPan(enterLive?.streamerInfo)
        }

        findViewById<ImageView>(R.id.gift_box2)?.clickWithTrigger {
            val `object` = JSONObject()
            try {
                `object`.put(LogKeys.typeKey, "gift")
                `object`.put(LogKeys.eventKey, "BUTTON")
                `object`.put(LogKeys.statusKey, "OPEN")
                `object`.put("page_url", PAGE)
                EventReporter.instance.reportEvent(`object`)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            initGiftPan(enterLive?.streamerInfo)
        }
        findViewById<ImageView>(R.id.fly_msg_button)?.clickWithTrigger {
            // A fly message alert from the room blocks switching to fly messages
            if (!enterLive?.flyMessageAlertMsg.isNullOrEmpty()) {
                showFlyMessageTipDialog()
                ToastUtils.show(enterLive?.flyMessageAlertMsg ?: "")
                return@clickWithTrigger
            }
            // isFlyMsg still holds the old mode here and is flipped at the end. This branch
            // therefore leaves fly mode and drops the 30-character limit.
            if (isFlyMsg) {
                findViewById<ImageView>(R.id.fly_msg_button)?.setImageResource(R.drawable.icon_barrage_unable)
                findViewById<EditText>(R.id.input_msg)?.setBackgroundResource(R.drawable.liveroom_input_bg)

                findViewById<EditText>(R.id.input_msg)?.hint = ""

                findViewById<EditText>(R.id.input_msg)?.filters = arrayOf()
            } else {
                findViewById<ImageView>(R.id.fly_msg_button)?.setImageResource(R.drawable.icon_barrage_enable)
                findViewById<EditText>(R.id.input_msg)?.setBackgroundResource(R.drawable.liveroom_fly_input_bg)

                findViewById<EditText>(R.id.input_msg)?.hint = getString(
                    R.string.fly_message_edit_hint,
                    enterLive?.flyMessageLimitLevel ?: 10,
                    enterLive?.flyMessageCostCoins ?: 10
                )

                findViewById<EditText>(R.id.input_msg)?.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(30))

                val instance = PreferenceStore.getInstance()
                val fircKey = instance.getBoolean(PrefKeys.flyMessageTip, false)
                // The fly message tip is shown automatically only the first time fly mode is
                // turned on, tracked by a stored flag.
                if (!fircKey) {
                    showFlyMessageTipDialog()
                    PreferenceStore.getInstance().putBoolean(PrefKeys.flyMessageTip, true)
                }
            }

            isFlyMsg = !isFlyMsg
        }
        findViewById<ImageView>(R.id.follow)?.clickWithTrigger {
            if (isFollowed) {
                // When already followed, this button offers a guard purchase for the first SKU. It
                // does nothing if the list is empty, the girl is null or the streamer udid is
                // null.
                val guardList = PayUtils.getSkuListWithSubscriptionState()
                if (!guardList.isNullOrEmpty() && girl != null) {
                    if (enterLive?.streamerInfo?.udid != null) {
                        val buyGuardGirlPop = ViewUtils.createBuyGuardGirlPopup(
                            this@LiveRoomActivity,
                            guardList!![0],
                            pageUrl,
                            "-1",
                            BuyGuardGirlCallback(this@LiveRoomActivity),
                            girl = girl!!,
                            udid = enterLive?.streamerInfo?.udid!!,
                            from = "LiveRoom",
                            clickListener = PopupHintClickListener(this@LiveRoomActivity)
                        )
                        buyGuardGirlPop?.showAtLocation(
                            findViewById<ImageView>(R.id.play_icon),
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                }
            } else if (!isFollowed) {
                // Null streamer fields are passed through toString() and become the text "null".
                followModule?.follow(
                    FollowModule.FollowType.FOLLOW,
                    enterLive?.streamerInfo?.udid.toString(),
                    enterLive?.streamerInfo?.country.toString(),
                    enterLive?.streamerInfo?.nickname.toString()
                )
            }
        }

        // On the live-end screen the same button toggles between follow and unfollow.
        findViewById<ImageView>(R.id.live_end_follow)?.clickWithTrigger {
            if (isFollowed) {
                followModule?.follow(
                    FollowModule.FollowType.UNFOLLOW,
                    enterLive?.streamerInfo?.udid.toString(),
                    enterLive?.streamerInfo?.country.toString(),
                    enterLive?.streamerInfo?.nickname.toString()
                )
            } else if (!isFollowed) {
                followModule?.follow(
                    FollowModule.FollowType.FOLLOW,
                    enterLive?.streamerInfo?.udid.toString(),
                    enterLive?.streamerInfo?.country.toString(),
                    enterLive?.streamerInfo?.nickname.toString()
                )
            }
        }

        findViewById<ImageView>(R.id.private_msg_iv)?.clickWithTrigger {
            showPrivateMsgList()
        }

        findViewById<FrameLayout>(R.id.private_msg_root_fl)?.clickWithTrigger {
            hidePrivateMsgList()
        }
        findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.clickWithTrigger {
            if (isKeyboardShow) {
                hideSoftInput()
            } else {
                hidePrivateMsgDetailList()
                hidePrivateMsgList()
            }

        }

        // The play area consumes all touches. Its only effect is to close the keyboard when it is
        // open.
        findViewById<ConstraintLayout>(R.id.play_layout)?.setOnTouchListener { _, _ ->
            if (isKeyboardShow) {
                hideSoftInput()
            }
            return@setOnTouchListener true
        }

        // The touch is consumed, so the EditText never handles it itself. The keyboard is opened
        // on ACTION_UP only.
        findViewById<EditText>(R.id.input_msg)?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showSoftInput()
            }
            return@setOnTouchListener true
        }

        findViewById<EditText>(R.id.input_msg)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The icon follows the raw length, so whitespace-only text shows the active icon
                // even though send rejects it.
                if ((s?.length ?: 0) > 0) {
                    findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_msg)
                } else {
                    findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)

                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<RecyclerView>(R.id.live_end_list)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            // When the list already has an adapter, its data is cleared and reused instead of
            // creating a new one.
            if (rv.adapter != null) {
                val adapter = rv.adapter as LiveEndRecAdapter
                adapter.data.clear()
            } else {
                liveEndAdapter = LiveEndRecAdapter(R.layout.item_live_room_end_vertical_layout, null, false).apply {
                    setOnItemClickListener { adapter, view, position ->
                        onLiveGirlItemClick(this@LiveRoomActivity, adapter, view, position)
                    }
                }
                rv.adapter = liveEndAdapter
            }
            // This adds 5 dp spacing as both decoration values.
            rv.addItemDecoration(
                SpaceItemDecoration(
                    AutoSizeUtils.dp2px(
                        ActivityViewManager.getAppContext(),
                        5f
                    ),
                    AutoSizeUtils.dp2px(
                        ActivityViewManager.getAppContext(),
                        5f
                    )
                )
            )
        }

        findViewById<RecyclerView>(R.id.external_gift)?.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 6, RecyclerView.VERTICAL, false)

            externalGiftAdapter =
                ExternalGiftAdapter(R.layout.adapter_live_external_gift, null)
            rv.adapter = externalGiftAdapter

        }
        // The loading dialog is shown before the gift click is handled.
        externalGiftAdapter?.setOnItemClickListener { adapter, view, position ->
            showLoading()
            onExternalGiftItemClick(this, adapter, view, position)
        }

        if (chat_list != null) {
            setChatListAdapter()
        }

        //直播间提示消息
        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.let { find ->
            find.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            adapter = ChatTipAdapter(R.layout.item_chat_tip_live_room_layout, null)
            find.adapter = adapter
            // The tip list is seeded from luckyNoticeList.
            adapter.addData(CommonConfig.getInstance().luckyNoticeList)
            // A tapped tip is sent as the message.
            adapter.setOnItemClickListener { tipAdapter, view, position ->
                onChatTipItemClick(this, tipAdapter, view, position)
            }
        }

        findViewById<LinearLayout>(R.id.msg_tip)?.clickWithTrigger {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.send)?.clickWithTrigger {
            //点击发送，跳转到登录
            if (!CommonConfig.getInstance().isRecording) {
                RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                return@clickWithTrigger
            }

            findViewById<EditText>(R.id.input_msg)?.let { editText ->
                val text = editText.text?.toString()?.trim()
                if (text.isNullOrEmpty()) {
                    ToastUtils.show("empty msg")
                    return@clickWithTrigger
                }

                // The 30-character limit is checked again on the trimmed text at send time.
                if (isFlyMsg && text.length > 30) {
                    ToastUtils.show("Up to 30 characters")
                    return@clickWithTrigger
                }

                if (isFlyMsg) {
                    // The coin check compares pageSize with the cost, which defaults to 10. A
                    // shortfall opens the buy popup and the message is dropped.
                    val millionFeel = CommonConfig.getInstance().pageSize
                    if (millionFeel < (enterLive?.flyMessageCostCoins ?: 10)) {
                        showBuyPop(
                            "coinsBuyGift",
                            1,
                            true,
                            false,
                            currentToGiftUserInfo?.udid ?: "",
                            enterLive?.streamerInfo?.country ?: ""
                        )
                        return@clickWithTrigger
                    }
                }
                var textMessage: TextMessage? = null
                val content = editText.text?.toString()
                if (content != null) {
                    textMessage = TextMessage(0, content.trim())
                }

                textMessage?.flyMessage = isFlyMsg

                val gson = CommonConfig.getInstance().gson
                val textMessageStr = gson?.toJson(textMessage)
                val liveMessage = LiveMessage()
                liveMessage.messageType = MessageType.textMessage
                if (currentUserInfo != null) {
                    liveMessage.senderInfo = currentUserInfo
                    // The sender nickname is always set to deviceId2, whether or not current user
                    // info exists.
                    liveMessage.senderInfo?.nickname = CommonConfig.getInstance().deviceId2
                } else {
                    liveMessage.senderInfo = UserInfo()
                    liveMessage.senderInfo?.udid = DeviceIdentity.deviceId
                    liveMessage.senderInfo?.nickname = CommonConfig.getInstance().deviceId2
                    liveMessage.senderInfo?.avatar = CommonConfig.getInstance().deviceId
                }
                liveMessage.textMessage = textMessage
                if (textMessageStr != null) {
                    // Without a room id nothing is sent. The input is still cleared below.
                    enterLive?.roomInfo?.roomId?.let { it1 ->
                        sendMsg(
                            CommonConfig.getInstance().deviceId2,
                            it1,
                            MessageType.textMessage,
                            textMessageStr,
                            liveMessage
                        )
                    }
                } else {
                    ToastUtils.show("empty msg")
                }

                // The input and send icon are reset whenever the message passes the checks,
                // whatever the send outcome.
                findViewById<EditText>(R.id.input_msg)?.setText("")
                findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)
            }
        }

        findViewById<ImageView>(R.id.coin_iv)?.clickWithTrigger {
            showBuyPop(
                "coinsBuyGift",
                1,
                true,
                false,
                enterLive?.streamerInfo?.udid ?: "",
                enterLive?.streamerInfo?.country ?: "",
            )
        }
        val sb = SpannableStringBuilder()
        // This builds "Private call\n(<price> " followed by the coin span and "/min)".
        sb.append("Private call\n(" + CommonConfig.getInstance().callPrice + " ")
        CoinSpanHelper.appendCoinSpan(sb)
        sb.append("/min)")
        findViewById<TextView>(R.id.call_desc_tv)?.text = sb
        findViewById<ImageView>(R.id.call_iv)?.clickWithTrigger {
            callClick()
        }
        findViewById<TextView>(R.id.call_desc_tv)?.clickWithTrigger {
            callClick()
        }
        findViewById<ConstraintLayout>(R.id.cl_live_end_video_call)?.clickWithTrigger {
            girl?.let { callGirl(it) }
        }

        findViewById<ImageView>(R.id.hang_out)?.clickWithTrigger {
            showExitPopu()
        }

        findViewById<ImageView>(R.id.live_end_close)?.clickWithTrigger {
            showExitPopu()
        }

        // edit_fake is kept only when authorType is in labelList, with null treated as "". Tapping
        // it just closes the keyboard.
        if (CommonConfig.getInstance().labelList?.contains(authorType ?: "") == true) {
            findViewById<CannotInputEditText>(R.id.edit_fake)?.clickWithTrigger {
                hideSoftInput()
            }
        } else {
            findViewById<CannotInputEditText>(R.id.edit_fake)?.visibility = View.GONE
        }

        findViewById<TextView>(R.id.limit_msg)?.clickWithTrigger {
            enterLive?.streamerInfo?.udid?.let { udid ->
                showNoCoinPopu(
                    udid,
                    enterLive?.streamerInfo?.avatar ?: "",
                    1,
                    enterLive?.streamerInfo?.country ?: ""
                )
            }
        }

        secondGift = GiftBannerView(findViewById(R.id.layout_second_gift))
        val first = GiftBannerView(findViewById(R.id.layout_first_gift))
        firstGift = first

        // giftAnimator must already be initialised before initView runs. The first banner is
        // registered before the second.
        giftAnimator.addBanner(first)
        secondGift?.let { giftAnimator.addBanner(it) }

        findViewById<RecyclerView>(R.id.rv_rank_top)?.layoutManager = LinearLayoutManager(
            this@LiveRoomActivity, LinearLayoutManager.HORIZONTAL, false
        )
        val rankTopAdapter = RankTopAdapter(object : View.OnClickListener {
            override fun onClick(v: View?) {
                enterLive?.let {
                    val newInstance =
                        AudienceListBottomSheetDialog.newInstance(
                            it,
                            roomType,
                            RankAudienceKeys.rank
                        )
                    newInstance.show(supportFragmentManager, "AudienceListBottomSheetDialog")
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_rank_top)?.adapter = rankTopAdapter
        // topUserAvatarList may still be null at this point.
        rankTopAdapter.update(topUserAvatarList)

        initTitleAudience()

        findViewById<ImageView>(R.id.msg_iv)?.clickWithTrigger { MsgIconClickAction.handleIconClick(it.context) }

        //相机的圆角
        findViewById<FrameLayout>(R.id.live_user_camera_fl)?.outlineProvider =
            RoundOutlineProvider(30f)
        findViewById<FrameLayout>(R.id.live_user_camera_fl)?.clipToOutline = true

        //相机的圆角
        findViewById<ConstraintLayout>(R.id.live_user_camera_cl)?.outlineProvider =
            RoundOutlineProvider(30f)
        findViewById<ConstraintLayout>(R.id.live_user_camera_cl)?.clipToOutline = true

        findViewById<ImageView>(R.id.mike_iv)?.clickWithTrigger {
            // The mike flow starts only from the none state. Marking it connecting first means
            // repeat taps do nothing until the state changes.
            if (connectMikeStatus == ConnectStates.none) {
                connectMikeStatus = ConnectStates.connecting
                mikeClick()
            }
        }

        findViewById<TextView>(R.id.mike_desc_tv)?.clickWithTrigger {
            if (connectMikeStatus == ConnectStates.none) {
                connectMikeStatus = ConnectStates.connecting
                mikeClick()
            }
        }

        initGameCenterView("")

        findViewById<ImageView>(R.id.game_center_iv)?.clickWithTrigger {
            val tigerBottomSheetDialog =
                GameCenterBottomSheetDialog.create()
            tigerBottomSheetDialog.setOnClickGameCenter(GameSelectListener(this@LiveRoomActivity))

            tigerBottomSheetDialog.show(supportFragmentManager, "GameCenterBottomSheetDialog")
        }

        findViewById<ImageView>(R.id.disconnect_mike_iv)?.clickWithTrigger {
            disconnectMikeClick(true)
        }

        findViewById<LinearLayout>(R.id.ll_live_end_message)?.clickWithTrigger {
            // The stream is stopped and the room left before chat detail opens, so this screen
            // does not stay behind it.
            stopPullStream()
            logOutRoom("exit")
            finish()
            SensorsLogReporter.setFallbackFunction(UserSession.getPageName())
            SensorsLogReporter.setFallbackSourceChannel(UserSession.channel)
            SensorsLogReporter.setSpecialPreviousPage(UserSession.getPageName())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.getPageName())
            SensorsLogReporter.setDefaultTriggerPage(UserSession.channel)
            val intent = Intent(this, ChatDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ChatDetailActivity.param1Key, enterLive?.streamerInfo?.udid)
            bundle.putString(ChatDetailActivity.param2Key, enterLive?.streamerInfo?.nickname)
            bundle.putString(ChatDetailActivity.param3Key, enterLive?.streamerInfo?.avatar)
            bundle.putString(ChatDetailActivity.param11Key, authorType)
            bundle.putString(ChatDetailActivity.param12Key, "female")

            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.gift_history_layout)?.clickWithTrigger {
            enterLive?.roomInfo?.roomId?.let {
                GiftHistoryBottomSheetDialogFragment.newInstance(
                    it
                ).show(supportFragmentManager, "GiftHistoryBottomSheetDialogFragment")
            }
        }

        // The live-end overlay consumes every touch so the views beneath it stay inert.
        findViewById<ConstraintLayout>(R.id.live_end_layout)?.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        giftInviteControl = GiftInviteControl(findViewById(R.id.gift_invite_root))


        findViewById<ImageView>(R.id.iv_gift_lucky)?.clickWithTrigger {
            LuckyGiftAction(findViewById(R.id.iv_gift_lucky))
        }

        findViewById<SVGAImageView>(R.id.svga_call)?.clickWithTrigger {
            girl?.let { callGirl(it) }
        }
        findViewById<ClearScreenLayout>(R.id.clear_screen)?.setDragListener(object :
            ClearScreenLayout.DragListener {
            private var velocityTracker: VelocityTracker? = null
            var state = TabIndexes.zero
            private var isChatTouched = false
            private var isComposeTouched = false


            override fun onStateChanged(state: Int) {
            }

            override fun onVerticalDrag(
                event: MotionEvent?,
                downX: Float,
                downY: Float,
                direction: Int
            ) {
                // Room swipes are disabled while the live-end overlay is shown.
                if (findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility == View.VISIBLE) {
                    return
                }
                // Vertical swipes are ignored for 3000 ms after the last room switch. Both switch
                // paths stamp this time, which stops one gesture from skipping several rooms.
                if (System.currentTimeMillis() < upDownSwitchingLastTime + 3000) {
                    return
                }

                if (event == null) return
                if (event.action == MotionEvent.ACTION_MOVE) {
                    when (direction) {
                        TabIndexes.one -> {
                            // State remembers the direction already set up. The image is
                            // re-anchored below loading_iv only on the first move of a new
                            // direction, and a fresh tracker is obtained then.
                            if (state != direction) {
                                val ivLoadingLayoutParams =
                                    findViewById<ImageView>(R.id.iv_next_loading)
                                        ?.layoutParams as ConstraintLayout.LayoutParams
                                ivLoadingLayoutParams.apply {
                                    height = CommonConfig.getInstance().bannerHeight
                                    topToBottom = R.id.loading_iv
                                    bottomToTop =
                                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                                }
                                findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams =
                                    ivLoadingLayoutParams
                                state = direction
                                obtainTracker()
                            }
                            velocityTracker?.addMovement(event)
                            val translated = event.y - downY
                            val iv = findViewById<ImageView>(R.id.iv_next_loading)
                            iv?.visibility = View.VISIBLE
                            iv?.translationY = translated
                        }

                        TabIndexes.two -> {
                            if (state != direction) {
                                val ivLoadingLayoutParams =
                                    findViewById<ImageView>(R.id.iv_next_loading)
                                        ?.layoutParams as ConstraintLayout.LayoutParams
                                // This mirrors the upward case, but the image is anchored above
                                // loading_iv so it slides in from the top.
                                ivLoadingLayoutParams.apply {
                                    height = CommonConfig.getInstance().bannerHeight
                                    topToBottom =
                                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                                    bottomToTop = R.id.loading_iv
                                }
                                findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams =
                                    ivLoadingLayoutParams
                                state = direction
                                obtainTracker()
                            }
                            velocityTracker?.addMovement(event)
                            val translated = event.y - downY
                            val iv = findViewById<ImageView>(R.id.iv_next_loading)
                            iv?.visibility = View.VISIBLE
                            iv?.translationY = translated
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    velocityTracker?.addMovement(event)
                    velocityTracker?.computeCurrentVelocity(100)
                    val yVelocity = velocityTracker?.yVelocity ?: 0f
                    val diff = abs(downY - event.y)
                    // Direction one is an upward drag and two a downward one. Velocity is in
                    // pixels per 100 ms and is negative when moving up, so subtracting it in state
                    // one and adding it in state two lets a fast flick count as extra distance.
                    // Example: 60 px up at -50 gives 60 + 50 = 110.
                    var realDiff = if (state == TabIndexes.one) {
                        diff - yVelocity
                    } else {
                        diff + yVelocity
                    }
                    val loadingIvHeight = findViewById<ImageView>(R.id.loading_iv)?.height ?: 0
                    // The threshold is a quarter of loading_iv's height, using integer division.
                    // With a 400 px view, any realDiff over 100 switches rooms. Anything less
                    // springs back.
                    if (realDiff > loadingIvHeight / 4) {
                        //向下滑动或者有一定的速率
                        findViewById<ConstraintLayout>(R.id.buy_user_cl)?.removeCallbacks(
                            enterEffectRunnable
                        )
                        HighLevelEffectQueue.reset()

                        // The animation starts from the current drag offset so the image does not
                        // jump.
                        val from = findViewById<ImageView>(R.id.iv_next_loading)?.translationY ?: 0f
                        val to =
                            if (state == TabIndexes.one) -loadingIvHeight else loadingIvHeight
                        val animator = ObjectAnimator.ofFloat(
                            findViewById<ImageView>(R.id.iv_next_loading),
                            "translationY",
                            from,
                            to.toFloat()
                        )
                        animator.duration = 500
                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                // Only a downward switch acts on animation end. State is reset to
                                // zero in every case, so the next drag re-anchors the image.
                                if (state == TabIndexes.two) {
                                    Logger.e(TAG, "backToLastLiveRoom")
                                    //播放上一个
                                    upDownSwitchingLastTime = System.currentTimeMillis()
                                    backToLastLiveRoom()
                                }
                                state = TabIndexes.zero
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })
                        animator.start()

                        //发送下一个直播间
                        if (state == TabIndexes.one) {
                            Logger.e(TAG, "next live")
                            // The stamp here starts the 3000 ms lockout for the next swipe.
                            upDownSwitchingLastTime = System.currentTimeMillis()
                            //点击下一个
                            findViewById<LinearLayout>(R.id.ll_next_live)?.performClick()
                        }
                    } else {
                        //滑动松手后取消回复原样
                        val translated =
                            findViewById<ImageView>(R.id.iv_next_loading)?.translationY ?: 0f

                        // A swipe below the threshold eases back to 0 in 300 ms.
                        val animator = ObjectAnimator.ofFloat(
                            findViewById<ImageView>(R.id.iv_next_loading),
                            "translationY",
                            translated,
                            0f
                        )
                        animator.duration = 300
                        animator.start()
                    }

                    // The touch flags are cleared at the end of every gesture so a stale hit
                    // cannot carry into the next one.
                    isChatTouched = false
                    isComposeTouched = false
                }
            }

            override fun onCleared(dragView: View) {
                findViewById<TextView>(R.id.tv_display_screen)?.visibility = View.VISIBLE
            }

            override fun onDragging(dragView: View, progress: Float) {
            }

            override fun shouldChildHandle(event: MotionEvent, dy: Float): Boolean {
                // The hit test runs only on ACTION_DOWN. Its result is kept for the whole gesture,
                // so a drag that leaves the chat list still follows the list's scroll rules.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    //touch到临界区域取消下滑手势
                    val left = chat_list?.left ?: 0
                    val right = chat_list?.right ?: 0
                    val top = chat_list?.top ?: 0
                    val bottom = chat_list?.bottom ?: 0
                    val x = event.x
                    val y = event.y
                    // Strict comparisons mean a touch exactly on the list's edge counts as outside
                    // it.
                    isChatTouched = x > left && x < right && y > top && y < bottom

                    val composeLeft = findViewById<ComposeView>(R.id.composeView)?.left ?: 0
                    val composeRight = findViewById<ComposeView>(R.id.composeView)?.right ?: 0
                    val composeTop = findViewById<ComposeView>(R.id.composeView)?.top ?: 0
                    val composeBottom = findViewById<ComposeView>(R.id.composeView)?.bottom ?: 0
                    isComposeTouched =
                        x > composeLeft && x < composeRight && y > composeTop && y < composeBottom
                }

                // While touching the chat list, the outer layout takes over only once the list
                // cannot scroll further that way. A zero dy leaves the event to the outer layout.
                if (isChatTouched) {
                    return if (dy < 0) {
                        // 列表正常向下滚动，没到底，不触发外层滚动
                        chat_list?.canScrollVertically(1) ?: false
                    } else if (dy > 0) {
                        // 列表正常向上滚动，没到顶部，不触发外层滚动
                        chat_list?.canScrollVertically(-1) ?: false
                    } else {
                        false
                    }
                } else if (isComposeTouched) {
                    return true
                }

                return false
            }

            override fun onRestored(dragView: View) {
                findViewById<TextView>(R.id.tv_display_screen)?.visibility = View.GONE
            }

            // An existing tracker is recycled before a new one is obtained. This way each
            // direction change starts with clean velocity data and no tracker is leaked.
            fun obtainTracker() {
                if (velocityTracker != null) {
                    clearCurrentUser()
                }
                velocityTracker = VelocityTracker.obtain()
            }

            fun clearCurrentUser() {
                velocityTracker?.let {
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
            }

        })

        findViewById<TextView>(R.id.tv_display_screen)?.clickWithTrigger {
            findViewById<ClearScreenLayout>(R.id.clear_screen)?.reset()
        }


        // The current room is queued in the last-room list once the next one is returned, so a
        // downward swipe can return to it.
        findViewById<LinearLayout>(R.id.ll_next_live)?.clickWithTrigger {

            ApiManager.getApi().nextLive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.code < 0) {
                        data.msg?.let { msg ->
                            ToastUtils.show(msg)
                        }
                    }
                    // A null result hides the next-live button for good in this room. Request
                    // errors are ignored.
                    if (data.data == null) {
                        findViewById<LinearLayout>(R.id.ll_next_live)?.visibility = View.GONE
                    }
                    data.data?.let { nextLive ->
                        //待看列表加入上一个直播间
                        liveRecommendItem?.let { lastLiveRoomItemList.add(it) }
                        toLiveRoom(nextLive, this@LiveRoomActivity, LiveChannel.nextLive)
                    }
                }, { throwable ->

                })
        }

        findViewById<FrameLayout>(R.id.cl_tiger)?.clickWithTrigger {
            val log = SlotShowLogNeed(UserSession.getUdid(), AppConfigHolder.getAppVersion())
            showTiger(log)
        }
    }

    // Returning false lets the touch continue to other handlers after the keyboard is hidden.
    private fun onRootTouch(activity: LiveRoomActivity, view: View, event: MotionEvent): Boolean {
        activity.hideSoftInput()
        return false
    }

    // requestFocus has no effect on a view that is not focusable, so focusability is switched on
    // first. Returning false leaves the touch unconsumed.
    private fun onInputTouch(activity: LiveRoomActivity, view: View, event: MotionEvent): Boolean {
        val input = activity.findViewById<EditText>(R.id.input_msg)
        if (input != null) {
            input.isFocusable = true
            input.isFocusableInTouchMode = true
            input.requestFocus()
        }
        return false
    }

    private fun onLiveGirlItemClick(
        activity: LiveRoomActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val liveGirlItem = adapter.data[position] as Girl
        // A streamer who is live opens another live room, and one who is not opens the author
        // page.
        if (liveGirlItem.living) {
            activity.toLiveRoom(liveGirlItem, activity, FragmentKeys.liveRoomActivity)
        } else {
            activity.toAuthor(liveGirlItem)
        }
    }

    private fun onExternalGiftItemClick(
        activity: LiveRoomActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val loadView =
            activity.findViewById<ImageView>(R.id.loading_iv)
        // Gift taps are ignored while the loading indicator is showing, so a second tap cannot
        // start another send before the first finishes.
        if (loadView != null && loadView.visibility == View.VISIBLE) {
            activity.hideLoading()
            return
        }
        val model = activity.externalGiftData[position]
        // The recipient is set to the streamer before branching, so every gift path below targets
        // the streamer.
        activity.currentToGiftUserInfo = activity.enterLive?.streamerInfo
        // A follow-type item follows the streamer instead of sending a gift, and a new-lucky item
        // opens the combo chooser first.
        if (model.giftType == GiftCategoryKeys.follow) {
            activity.followModule?.follow(
                FollowModule.FollowType.FOLLOW, "${activity.enterLive?.streamerInfo?.udid}",
                "${activity.enterLive?.streamerInfo?.country}",
                "${activity.enterLive?.streamerInfo?.nickname}"
            )
        } else if (model.giftType == GiftCategoryKeys.newLucky) {
            activity.showComboChooseDialog(model)
        } else if (activity.checkAvailableNumSendGift(model, true) && model.giftType == GiftCategoryKeys.lucky) {
            // A sent lucky gift keeps the loading dialog until its request returns.
            return
        }
        activity.hideLoading()
    }

    private fun onChatTipItemClick(
        activity: LiveRoomActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The tip text goes through the normal send button path, then both tip panels are hidden.
        activity.findViewById<EditText>(R.id.input_msg).setText(adapter.data[position].toString())
        val sendView =
            activity.findViewById<ImageView>(R.id.send)
        sendView?.performClick()
        val msgView =
            activity.findViewById<LinearLayout>(R.id.msg_tip)
        msgView?.visibility = View.GONE
        val chatTipView =
            activity.findViewById<RecyclerView>(R.id.chat_tip_recycler_view)
        chatTipView?.visibility = View.GONE

    }

    private fun insertUser(userInfo: UserInfo) {
        val liveUserList = this.enterLive?.liveUserList
        if (liveUserList != null) {
            var insert = false
            // Entries are matched by udid, so a user already in the list is not added twice.
            for (data in liveUserList) {
                if (data.udid == userInfo.udid) {
                    insert = true
                    break
                }
            }
            if (!insert) {
                liveUserList.add(userInfo)
            }
        }
        val liveBuyUserList = this.enterLive?.liveBuyUserList
        if (liveBuyUserList != null) {
            var insert = false
            for (data in liveBuyUserList) {
                if (data.udid == userInfo.udid) {
                    insert = true
                    break
                }
            }
            // A null buyUser counts as not a buyer. Buyers go to the front of this list, while the
            // audience list above appends at the end.
            if (!insert && userInfo.buyUser == true) {
                liveBuyUserList.add(0, userInfo)
            }
        }
        // The header row is updated for every buyer, whether or not the buyer list above already
        // held this udid.
        if (userInfo.buyUser == true) {
            val headAudienceRv = findViewById<RecyclerView>(R.id.head_audience_rv)
            if (headAudienceRv != null) {
                val adapter = headAudienceRv.adapter
                if (adapter != null) {
                    (adapter as HeadAudienceAdapter).insert(userInfo)
                }
            }
        }

    }

    // While in picture-in-picture mode messages are buffered instead of shown.
    private fun isCacheLiveChatData(liveMessage: LiveMessage) {
        if (isPictureInPicureing()) {
            liveMessageList.add(liveMessage)
            // The buffer is capped by dropping the oldest half once it grows past 40, so at 41
            // entries the first 20 go and 21 remain, newest last.
            if (liveMessageList.size > 40) {
                liveMessageList = ArrayList(liveMessageList.subList(20, liveMessageList.size))
            }
        } else {
            setLiveChatData(arrayListOf(liveMessage), false, false)
        }

    }

    private fun isPictureInPicureing(): Boolean {
        // isInPictureInPictureMode exists only from API 24, so older devices always report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            isInPictureInPictureMode
        else false
    }

    private fun leaveMultRoom() {
        ApiManager.getApi().leaveMultLive(multRoomLiveId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> onLeaveMultRoomResult(t) },
                { e: Throwable -> onLeaveMultRoomError(e) })
    }

    private fun leaveRoom(roomId: String) {
        ApiManager.getApi().leaveLive(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLeaveRoomResult(response) },
                { e: Throwable -> onLeaveRoomError(e) })
        // quitLog runs as soon as the request is subscribed, without waiting for the leave
        // response.
        quitLog()

    }

    // The room is left locally whatever the server answers, so the answers are only logged.
    private fun onLeaveRoomResult(response: CommonResponse) {
        Logger.d(TAG, "leaveLive code:${response.code}")
    }

    private fun onLeaveRoomError(e: Throwable) {
        Logger.d(TAG, "leaveLive error:${e.message}")
    }

    private fun onLeaveMultRoomResult(response: CommonResponseT<Any>) {
        Logger.d(TAG, "leaveMultLive code:${response.code}")
    }

    private fun onLeaveMultRoomError(e: Throwable) {
        Logger.d(TAG, "leaveMultLive error:${e.message}")
    }

    private fun loadIcon(audienceIcon: ImageView?) {
        // The drawable name is this prefix plus randomIcon + 1, e.g. "boy1" when randomIcon is 0.
        val sex = if ("boy" == "female") "girl" else "boy"
        if (enterLive?.streamerInfo?.avatar.isNullOrEmpty()) {
            // With no streamer avatar, a bundled drawable is shown, and the same drawable is used
            // as the error image.
            ImageLoader.with(ActivityViewManager.getAppContext())
                .load(
                    resources.getIdentifier(
                        sex + (randomIcon + 1),
                        "drawable",
                        ActivityViewManager.getAppContext().packageName
                    )
                )
                .error(
                    resources.getIdentifier(
                        sex + (randomIcon + 1),
                        "drawable",
                        ActivityViewManager.getAppContext().packageName
                    )
                ).transform(
                    CircleCropTransformation(this)
                ).into(audienceIcon ?: return)
        } else {
            AvatarCache.getInstance().loadAvatarList(
                enterLive?.streamerInfo?.avatar,
                enterLive?.streamerInfo?.udid,
                null,
                audienceIcon!!,
                RequestOptions().transform(CircleCropTransformation(this))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.girl_blur_round) as RequestOptions,
                DrawableTransitionOptions.withCrossFade()
            )
        }
    }

    private fun onLiveEndRecGirlListLoaded(activity: LiveRoomActivity, o: Any?) {
        val g = if (o is GirlList) o else null
        // An empty recommendation list hides the end layout and shows the popup. A null result
        // still shows the layout, but with no items added.
        if (g?.itemList?.isEmpty() == true) {
            activity.findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility =
                View.GONE
            activity.showLiveEndPopu()
        } else {
            activity.findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility =
                View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_next_live)?.visibility = View.VISIBLE
            val liveEndList = activity.findViewById<RecyclerView>(R.id.live_end_list)
            val adapter = liveEndList?.adapter as? LiveEndRecAdapter
            if (adapter != null && g != null) {
                g.itemList?.let {
                    // Clearing first makes the loaded list replace the old recommendations rather
                    // than extend them.
                    adapter.data.clear()
                    adapter.addData(it)
                }

            }
        }
    }

    private fun onLiveEndRecGirlListError(activity: LiveRoomActivity, t: Throwable) {
        t.printStackTrace()
        activity.showLiveEndPopu()
    }

    private fun onLiveEndRecGirlListSubscribed(
        activity: LiveRoomActivity,
        s: Disposable
    ) {
        // The subscription is kept in the shared container so it can be disposed with the others.
        activity.compositeDisposable?.add(s)
    }

    private fun login() {
        // A null or empty room id cannot be joined, so the screen exits.
        if (enterLive?.roomInfo?.roomId.isNullOrEmpty()) {
            ToastUtils.showIfEnabled("no room id")
            exit()
        } else {
            enterLive?.roomInfo?.roomId?.let { roomIdStr ->
                isLeaveRoom = false
                upDownSwitchingLastTime = 0L


                val userId = DeviceIdentity.getDeviceId()
                val userName = DeviceIdentity.getDeviceId()

                val user = ZegoUser(userId, userName)
                ToastUtils.showIfEnabled("room id$roomIdStr")
                val config = ZegoRoomConfig()
                // Asks the room to report users joining and leaving.
                config.isUserStatusNotify = true
                Logger.e(TAG, "loginMultiRoom roomId:$roomIdStr")
                ZegoEngineManager.loginRoom(roomIdStr, config)
            }
            if (roomType == LiveRoomKeys.liveRoom) {
                enterLive?.roomInfo?.streamId?.let { streamId ->
                    pullStreamId = streamId
                    // With no stream URL, an empty string is passed as the pull URL.
                    var hlsPullUrl = ""
                    var hlsStreamUrl = enterLive?.roomInfo?.streamUrl
                    if (!hlsStreamUrl.isNullOrEmpty()) {
                        hlsPullUrl = hlsStreamUrl
                    }
                    var title = enterLive?.roomInfo?.roomId
                        ?: CommonConfig.instance.getStreamTitle()
                    pullStream(streamId, hlsPullUrl, true, title)

                }
                if (enterLive?.roomInfo?.streamId.isNullOrEmpty()) {
                    Logger.e(TAG, "no pull Steam id")
                }
            }
        }
    }

    private fun onMikeClickResult(activity: LiveRoomActivity, s: Boolean) {
        if (s) {
            activity.tryConnectMik()
        } else {
            SystemUtil.countLaunchAndPrompt(activity)
        }
    }

    private fun scrollChatListToBottom(activity: LiveRoomActivity, b: Boolean) {
        val chatList = activity.chat_list
        if (chatList != null) {
            val adapter = chatList.adapter as LiveRoomChatAdapter
            if (b) {
                // A true flag always jumps to the last item, whatever the current scroll position.
                chatList.scrollToPosition(adapter.itemCount - 1)
            } else {
                // Only follow new messages when the list is already near the bottom.
                val layoutManager = chatList.layoutManager
                // With 50 messages, the list follows only when item 47 or later is visible, so a
                // reader scrolled up to older messages is not pulled down.
                if ((layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    chatList.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
    }

    private fun restoreLiveChatData(activity: LiveRoomActivity) {
        // The whole buffer from picture-in-picture mode is restored in one call.
        activity.setLiveChatData(activity.liveMessageList, true, false)
    }

    private fun previewUserCamera() {
        (findViewById<TextureView>(R.id.live_user_camera)?.apply {
            val canvas = ZegoCanvas(this)
            // Fills the view, cropping the camera image where the aspect ratios differ.
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEngineManager.startPreview(canvas)
        })
    }

    private var chatList: RecyclerView? = null

    /**
     * 拉流
     */
    private fun pullStream(streamId: String?, streamUrl: String?, flvMode: Boolean, roomID: String?) {
        Logger.d(TAG,"pull StreamId:${streamId} streamUrl:${streamUrl}")
        // 设置播放视图和渲染模式
        val remoteCanvas = ZegoCanvas(findViewById<TextureView>(R.id.live_stream_camera))
        remoteCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        // 开始播放远端视频流
        val playerConfig = ZegoPlayerConfig()
        // flv 模式下走 CDN 拉流
        if (flvMode) {
            // The CDN URL is used only in flv mode; otherwise streamUrl is not passed to the
            // player.
            playerConfig.cdnConfig = ZegoCDNConfig().apply {
                url = streamUrl
            }
        }
        playerConfig.roomID = roomID
        engine?.startPlayingStream(streamId, remoteCanvas, playerConfig)
        isPullingStream = true

        // The speaker and microphone are unmuted after playback starts, so audio is live as soon
        // as the stream plays.
        engine?.muteSpeaker(false)
        // 停止静音推流
        engine?.muteMicrophone(false)
    }

    /**
     * 推流
     */
    private fun pushStream(streamId: String?){
        ToastUtils.instance.showIfEnabled("start push $streamId")
        // 配置推流参数，如设置房间 ID
        val publisherConfig = ZegoPublisherConfig()
        // The publish room ID comes from the shared streamTitle, not from the entered room's info.
        publisherConfig.roomID = CommonConfig.instance.streamTitle
        // 开启推流到 main 通道
        engine?.startPublishingStream(streamId, publisherConfig, ZegoPublishChannel.MAIN)
    }

    /**
     * 退出log
     */
    private fun quitLog(){
        // enterStartTime marks an unreported entry. Clearing it after reporting means a second
        // call reports nothing.
        if(enterStartTime!=null){
            var code= CodeLevelKeys.instance.twoCode
            // The code is twoCode unless the live has ended. Then it is oneCode when the API end
            // reason is a call, otherwise zeroCode.
            if(liveStatus==LiveEndKeys.instance.liveEnd){
                code=if (apiEndReason==CallSourceKeys.instance.call) CodeLevelKeys.instance.oneCode else CodeLevelKeys.instance.zeroCode
            }
            //上报退房
            SensorsLogReporter.reportLiveQuit(
                enterLive?.streamerInfo?.udid ?: "",
                enterLive?.streamerInfo?.country ?: "",
                enterStartTime ?: 0L,
                code
            )
            enterStartTime=null
        }
        // The end reason is cleared even when nothing was reported, so it cannot carry into the
        // next quit.
        apiEndReason=null
    }

    /**
     * 重新设置聊天列表
     * */
    private fun reSetChatList(){
        // The old list's messages are copied before its view is removed, because the new
        // RecyclerView starts with an empty adapter.
        val oldChatList = chat_list
        if(oldChatList!=null){
            //若RecyclerView不为空
            val existingMsg=ArrayList<LiveMessage>()
            val chatAdapter=oldChatList.adapter as? LiveRoomChatAdapter
            chatAdapter?.data?.let {
                if(it.isNotEmpty()){
                    existingMsg.clear()
                    existingMsg.addAll(it)
                }
            }
            //先拿到layoutParam
            var layoutParams = oldChatList.layoutParams as? ConstraintLayout.LayoutParams
            //移除当前的RecyclerView并重新实例化
            val viewParent=oldChatList.parent
            if (viewParent is ConstraintLayout) {
                // The old view's layout params are reused so the new list keeps its constraints.
                // The defaults below apply only when the old params were not ConstraintLayout
                // params.
                viewParent.removeView(oldChatList)
                chatList = RecyclerView(this)
                chatList?.id = oldChatList.id
                chat_list = chatList
                // 如果 layoutParams 为空，则创建新的布局参数
                if (layoutParams == null) {
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        0
                    )
                    // 设置新的布局参数
                    layoutParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams?.endToStart = R.id.svga_call
                    layoutParams?.bottomToTop = R.id.external_gift
                    layoutParams?.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                    layoutParams?.matchConstraintMinHeight = DensityUtils.dp2px(80f)
                    layoutParams?.matchConstraintMaxHeight = DensityUtils.dp2px(240f)
                    layoutParams?.marginStart = DensityUtils.dp2px(7f)
                    layoutParams?.bottomMargin = DensityUtils.dp2px(7f)
                }
                viewParent.addView(chatList, layoutParams)
                // 设置滚动反弹效果
                chatList?.overScrollMode = View.OVER_SCROLL_ALWAYS
                // 不显示滚动条
                chatList?.isVerticalScrollBarEnabled = false
                //首尾透明
                chatList?.isVerticalFadingEdgeEnabled=true
                //透明部分大小
                chatList?.fadingEdgeLength=DensityUtils.dp2px(50f)
                //重新设置adapter
                setChatListAdapter()
                //插入数据
                if(existingMsg.size<30){
                    //全部插入
                    insertMsgAll(ArrayList(existingMsg), false)
                }else{
                    //截取后三十个
                    insertMsgAll(ArrayList(existingMsg.subList(existingMsg.size-30,existingMsg.size)), false)
                }
                // isChanging is reset only when the parent is a ConstraintLayout; otherwise
                // nothing is rebuilt and the flag keeps its value.
                isChanging=false
            }
        }
    }

    //隐藏直播结束和主播离开相关的视图
    private fun regainLiveUI(){
        findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility=View.GONE
        findViewById<ImageView>(R.id.iv_away_bg)?.visibility=View.GONE
        findViewById<ImageView>(R.id.iv_away_small)?.visibility=View.GONE
        findViewById<TextView>(R.id.tv_away_desc)?.visibility=View.GONE
        // Hiding the end-of-live views also cancels the pending load of the recommendation list
        // shown there.
        cancelLoadLiveEndRecGirlListRunnable()
    }

    //移除观众
    private fun removeUser(userInfo:UserInfo){
        //观众列表
        val liveUserList=enterLive?.liveUserList
        if(liveUserList?.isNotEmpty() == true){
            // Users are matched by udid, and only the first match in each list is removed.
            val index = liveUserList.indexOfFirst {
                userInfo.udid == it.udid
            }
            if(index>=0){
                liveUserList.removeAt(index)
            }
        }
        val liveBuyUserList=enterLive?.liveBuyUserList
        if(liveBuyUserList?.isNotEmpty() == true){
            val index = liveBuyUserList.indexOfFirst {
                userInfo.udid == it.udid
            }
            if(index>=0){
                liveBuyUserList.removeAt(index)
            }
        }
        // The adapter is cast directly, so this expects head_audience_rv to use a
        // HeadAudienceAdapter.
        findViewById<RecyclerView>(R.id.head_audience_rv)?.adapter?.let {
            (it as HeadAudienceAdapter).remove(userInfo)
        }
    }

    /**
     * 推流截图
     */
    fun saveScreenshotFromPushStream(){
        //获取推流截图
        Logger.d(TAG, "saveScreenshotFromPushStream")

        ZegoEngineManager.takePublishSnapshot(object:IZegoPublisherTakeSnapshotCallback{
            override fun onPublisherTakeSnapshotResult(errorCode: Int, bitmap: Bitmap?) {
                // A null bitmap means no upload. errorCode is not checked, so any returned bitmap
                // is uploaded.
                bitmap?.let {
                    ScreenCaptureUtils.upload(it,this@LiveRoomActivity,PictureScanAction(this@LiveRoomActivity))
                }
            }
        })
    }

    private fun screenTimerStart(intervalTime:Int){
        Logger.d(TAG, "screenTimerStart intervalTime:${intervalTime}")
        if (screenshotTimer !=null) {
            return
        }
        screenshotTimer?.cancel()
        // Only one countdown timer exists at a time: while screenshotTimer is set, later calls
        // return early and their intervalTime is ignored. The interval is in seconds, so 15 gives
        // 15000 ms.
        screenshotTimer = ScreenshotCountdownTimer(Ref.LongRef().apply { element = intervalTime * 1000L }, this, Ref.IntRef(), Long.MAX_VALUE).apply {
            start()
        }
    }

    /**
     * 直播关注角色消息
     */
    private fun sendFollowMsg(){
        // The flag is cleared first, so the external gift list is rebuilt from outerShowGiftIdList
        // only on the first follow.
        if(enterLive?.showFollowFreeGift==true){
            enterLive?.showFollowFreeGift=false
            //刷新外显礼物列表
            externalGiftData.clear()
            (enterLive?.outerShowGiftIdList)?.forEach {
                // Ids with no matching gift are skipped, so fewer than the listed ids may be
                // shown.
                GiftImageLoader.instance.copyGiftById(it.toLong())?. let {
                    externalGiftData.add(it)
                }
            }

            // 确保ArrayList中只保留前六个元素
            if (externalGiftData.size > 6) {
                externalGiftData = externalGiftData.take(6) as ArrayList<GiftModel>
            }
            // The adapter data is replaced rather than appended, so it holds at most six gifts.
            externalGiftAdapter?.data?.clear()
            externalGiftAdapter?.addData(externalGiftData)

        }

        val textMessage = enterLive?.streamerInfo?.nickname?.let {
            TextMessage(
                0,
                it
            )
        }
        val liveMessage = LiveMessage()
        liveMessage.messageType = MessageType.instance.follow
        //currentUserInfo如果是空的话新建一个发送者信息
        if(currentUserInfo!=null){
            // senderInfo refers to the same object as currentUserInfo, so this nickname assignment
            // also changes currentUserInfo.
            liveMessage.senderInfo = currentUserInfo
            liveMessage.senderInfo?.nickname = CommonConfig.instance.deviceId2
        }else{
            liveMessage.senderInfo = UserInfo()
            liveMessage.senderInfo?.udid=DeviceIdentity.instance.deviceId
            liveMessage.senderInfo?.nickname = CommonConfig.instance.deviceId2
            liveMessage.senderInfo?.avatar = CommonConfig.instance.deviceId
        }
        liveMessage.followUdid= enterLive?.streamerInfo?.udid
        liveMessage.followNickname=enterLive?.streamerInfo?.nickname
        liveMessage.textMessage = textMessage
        // Without a room id no follow message is sent, but the gift list above has already been
        // refreshed.
        enterLive?.roomInfo?.roomId?.let {
            sendMsg(CommonConfig.instance.deviceId2, it,MessageType.instance.follow,
                enterLive?.streamerInfo?.nickname?:"",liveMessage)
        }
    }

    private fun sendGift(giftModel: GiftModel, toUserInfo: UserInfo?, isTicket:Boolean=false, noReply:Boolean=false){
        val giftMessage = GiftMessage()
        giftMessage.giftId = giftModel.id.toInt()
        giftMessage.giftName = giftModel.name
        giftMessage.coins = giftModel.coins
        giftMessage.giftNum = 1
        // Only a new-lucky gift with a positive giftNum sends more than one. Every other gift
        // sends exactly 1.
        if(giftModel.giftType ==GiftCategoryKeys.instance.newLucky && giftModel.giftNum > 0){
            giftMessage.giftNum = giftModel.giftNum
            giftMessage.giftSource = GiftMenuKeys.instance.newLuckyGift
            giftMessage.luckyComboTime = giftModel.luckyComboTime.toInt()
        }
        giftMessage.costType = giftModel.costType
        // For example, 50 coins times a giftNum of 3 gives totalCoins 150.
        giftMessage.totalCoins = giftMessage.coins * giftMessage.giftNum
        giftMessage.giftType = giftModel.giftType
        val giftMessageJson = CommonConfig.instance.gson?.toJson(giftMessage)
        val liveMessage = LiveMessage()
        liveMessage.messageType = MessageType.instance.gift
        //是否已经有用户数据
        if(currentUserInfo!=null){
            liveMessage.senderInfo = currentUserInfo
        }else{
            liveMessage.senderInfo=UserInfo()
            liveMessage.senderInfo?.udid=DeviceIdentity.instance.deviceId
            liveMessage.senderInfo?.nickname=CommonConfig.instance.deviceId2
            liveMessage.senderInfo?.avatar=CommonConfig.instance.deviceId
        }
        liveMessage.giftMessage =giftMessage
        liveMessage.receiverInfo =toUserInfo
        // If gson is unavailable or serialization yields null, nothing is sent and the user sees a
        // failure toast.
        if(giftMessageJson!=null){
            //幸运礼物单独走 playLuckyGift 接口
            if(giftModel.giftType==GiftCategoryKeys.instance.lucky){
                liveMessage.giftMessage?.giftSource=GiftMenuKeys.instance.luckyGift
                liveMessage.giftMessage?.giftType =GiftCategoryKeys.instance.lucky
                //当前直播间房主的udid
                val roomContentUdid= enterLive?.streamerInfo?.udid ?:""
                //房间号
                val roomId= enterLive?.roomInfo?.roomId ?:""
                //房间类型
                val roomCategory= enterLive?.roomInfo?.roomType?: LiveRoomKeys.instance.liveRoom
                // Lucky gifts always request a count of 1, whatever giftNum is. Missing udid or
                // room id are sent as empty strings.
                ApiManager.getApi().playLuckyGift(
                    giftModel.id.toInt(),
                    1,
                    roomContentUdid,
                    roomId,
                    roomCategory)
                    .subscribeOn(Schedulers.io()) // 在后台线程执行网络请求
                    .observeOn(AndroidSchedulers.mainThread()) // 在UI线程处理请求结果
                    .subscribe(
                        {
                            this@LiveRoomActivity.hideLoading()
                            // Only the noReply path posts a room message. It is marked as free
                            // with totalCoins 0, and a positive returned coin amount is shown in a
                            // dialog.
                            if(noReply){
                                //拉霸抽中的免费礼物
                                liveMessage.giftMessage?.totalCoins=0
                                liveMessage.giftMessage?.giftSource=GiftMenuKeys.instance.lubo
                                val msg = it?.awardCoins?: 0
                                if(msg>0){
                                    showAlertDialog(msg.toString(),giftModel.costType)
                                }
                                liveMessage.giftMessage?.giftPrice=giftModel.coins
                                liveMessage.giftMessage?.giftName=giftModel.name
                                enterLive?.roomInfo?.roomId?.let { roomId ->
                                    sendMsg(
                                        CommonConfig.instance.deviceId2,
                                        roomId,
                                        MessageType.instance.gift,
                                        enterLive?.streamerInfo?.nickname?:"",
                                        liveMessage
                                    )
                                }
                            }else{
                                // In this branch no room message is sent; the balance takes the
                                // lamp's price and its prizes' coins, and the result is logged.
                                CommonConfig.instance.pageSize += (it?.awardCoins ?: 0) - giftModel.coins
                                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
                                liveMessage.giftMessage?.costType = giftModel.costType
                                Logger.d(
                                    "luckyGift",
                                    "sendGiftGiftModelId:${giftModel.id}"
                                )
                            }
                        },
                        {
                            this@LiveRoomActivity.hideLoading()
                            Logger.d(
                                "luckyGift",
                                "sendGiftGiftFail:${it.message}"
                            )
                        },
                        {},
                        {}
                    )
            }else{
                //走正常流程
                enterLive?.roomInfo?.roomId?.let {
                    // In the normal path nothing is sent when the room id is missing.
                    if(isTicket){
                        sendTicketsGiftRequst(
                            CommonConfig.instance.deviceId2,
                            it,
                            MessageType.instance.gift,
                            giftMessageJson,
                            liveMessage,
                            noReply
                        )
                    }else{
                        sendGiftRequest(
                            toUserInfo?.udid,
                            CommonConfig.instance.deviceId2,
                            it,
                            MessageType.instance.gift,
                            giftMessageJson,
                            liveMessage,
                            noReply
                        )
                    }
                }
            }
        }else{
            ToastUtils.instance.show("send gifts fail")
        }
    }

    private fun sendGiftRequest(
        liveId: String? = null, giftId: String,
        receiverId: String, messageType: String, extra: String, message: LiveMessage,
        isGiftBtnClicked: Boolean = false
    ) {
        // The multi-room path never passes isGiftBtnClicked, so its consume log always records the
        // default entrance, and it skips the lucky-fail toast and the call-limit check.
        if (roomType == LiveRoomKeys.multiRoom) {
            ApiManager.getApi().liveRoomSendGiftMult(
                multRoomLiveId,
                liveId ?: "", giftId, receiverId, messageType, extra
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sendGiftResult(it, messageType, message)
                }, {
                    it.printStackTrace()
                })
        } else {
            ApiManager.getApi().liveRoomSendGift(giftId, receiverId, messageType, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This toast can show alongside the server message toast in sendGiftResult,
                    // since that one depends only on code and msg.
                    if (it.data == null && message.giftMessage?.giftType == GiftCategoryKeys.newLucky) {
                        ToastUtils.show(getString(R.string.send_lucky_gift_fail))
                    }
                    sendGiftResult(it, messageType, message, isGiftBtnClicked)
                    // A null limit or null limit coins yields -1 and fails the "> 0" test, so the
                    // `!!` that follows is reached only after the first clause saw a non-null
                    // callLimitInfo. A null gift price yields -2, which can never meet a positive
                    // limit.
                    if (it.code == 0 && (callLimitInfo?.callLimitGiftCoins
                            ?: -1) > 0 && (message.giftMessage?.coins
                            ?: -2) >= (callLimitInfo!!.callLimitGiftCoins ?: -1)
                    ) {
                        val mGirl = girl
                        if (mGirl != null) {
                            // The key is authorId, falling back to udid when authorId is null or
                            // empty, and it is added only if absent, so the list holds no
                            // duplicates.
                            if (!CommonConfig.instance.itemNames.contains(
                                    if (mGirl.authorId.isNullOrEmpty()) mGirl.udid else mGirl.authorId
                                )
                            ) {
                                CommonConfig.instance.itemNames.add(
                                    if (mGirl.authorId.isNullOrEmpty()) mGirl.udid else mGirl.authorId
                                )
                            }
                            // The limit is cleared only when a girl is set, so later gifts in this
                            // room skip the check; with no girl it stays armed.
                            callLimitInfo = null
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * Lucky gifts, by name or by newLucky type, are not forwarded to private chat.
     */
    private fun sendGiftTranspondPrivateChat(message: LiveMessage) {
        if (message.giftMessage?.giftName == LuckyGiftNames.luckyGiftName) {
            return
        }
        if (message.giftMessage?.giftType == GiftCategoryKeys.newLucky) {
            return
        }
        val gift = GiftModel()
        gift.sendScene = LiveTypeKeys.live
        gift.id = (message.giftMessage?.giftId ?: 0).toLong()
        gift.name = message.giftMessage?.giftName
        gift.giftSource = message.giftMessage?.giftSource
        gift.giftType = message.giftMessage?.giftType
        gift.coins = message.giftMessage?.coins ?: 0
        gift.costType = message.giftMessage?.costType
        gift.giftNum = message.giftMessage?.giftNum ?: 1
        gift.num = message.giftMessage?.giftNum ?: 1
        gift.realLuckyGiftIds = message.giftMessage?.realLuckyGiftIds
        val chat = ChatItem()
        // "-1" marks the item as a forwarded gift, not one from a user.
        chat.fromId = "-1"
        chat.msgType = "gift"
        chat.sendTime = System.currentTimeMillis()
        chat.dbAuthorId = enterLive?.streamerInfo?.udid
        chat.chatId = chatId
        chat.content = CommonConfig.instance.gson?.toJson(gift)
        ApiManager.sendMsg(
            chat.content ?: "",
            chat.msgType,
            chat.dbAuthorId,
            chat.replyMsgId ?: "",
            chat.replyMsgStr ?: ""
        )
            .subscribe({
                // The stored row is the server's returned item, tagged with the streamer udid so
                // it files under that author.
                if (it.code == 0 && it.data != null) {
                    chat.id = it.data!!.id
                    it.data!!.dbAuthorId = enterLive?.streamerInfo?.udid
                    val mChat = it.data!!
                    ThreadUtils.execute {
                        GreenDaoManager.getInstance().getmDaoSession().chatItemDao.insertOrReplace(mChat)
                    }
                }

            }, {
                it.printStackTrace()
            })
    }

    private fun sendGiftResult(
        it: CommonResponseT<LiveMessage>,
        messageType: String,
        message: LiveMessage,
        isGiftBtnClicked: Boolean = false
    ) {
        if (it.code == 0 && it.data != null) {
            getLiveTaskList()
            // The server's lucky ids overwrite the local ones, or become "" if missing, before
            // insertMsg and the private-chat forward read them.
            message.giftMessage?.realLuckyGiftIds = it.data?.giftMessage?.realLuckyGiftIds ?: ""
            insertMsg(message, true)
            sendGiftTranspondPrivateChat(message)
            if (messageType == MessageType.sendGift) {
                if (message.giftMessage != null) {
                    if (message.giftMessage?.costType == RewardKeys.coins) {
                        val gift = message.giftMessage!!
                        // Example: 10 coins × giftNum 5 takes 50 off the balance the screens show.
                        CommonConfig.instance.pageSize -= gift.coins * gift.giftNum
                        RxBus.get().post("UPDATE_TASK", CommonConfig.instance.pageSize.toString())
                    }
                    decreaseStoreItem(message.giftMessage!!)
                    //弹出幸运礼物连送动画
                    if (message.giftMessage!!.giftType == GiftCategoryKeys.newLucky) {
                        val gift = message.giftMessage!!.giftName?.let {
                            GiftImageLoader.findGiftByName(
                                it
                            )
                        }
                        gift?.giftNum = message.giftMessage?.giftNum ?: 1
                        gift?.luckyComboTime = (message.giftMessage?.luckyComboTime ?: 0).toLong()

                        RxBus.get().post("LUCKY_GIFT_SHOW_COMBO", gift)
                        // The delayed result is shown only for a positive award.
                        if (it.data?.awardCoins != null && (it.data?.awardCoins ?: 0) > 0) {
                            ResultLauncher.showDelayed(this, gift, it.data?.awardCoins)
                        }
                    }
                }

                // A missing giftValues in the reply adds 0 to the streamer's running total.
                enterLive?.streamerInfo?.let { info ->
                    info.giftValues = info.giftValues + (it.data?.giftMessage?.giftValues ?: 0)
                }
                findViewById<AppCompatTextView>(R.id.live_like)?.text =
                    enterLive?.streamerInfo?.giftValues.toString()
                // If no gift copy matches the name, no animation plays at all.
                if (message.giftMessage?.giftTypePack == GiftCategoryKeys.lucky) {
                    val gift = message.giftMessage!!.giftName?.let {
                        GiftImageLoader.copyGiftByName(
                            it
                        )
                    }
                    gift?.realLuckyGiftIds = message.giftMessage?.realLuckyGiftIds

                    gift?.let {
                        showBigLuckyAnimation(message, it)
                    }
                } else {
                    showGiftAnimation(message)
                }
            }
        } else if (!it.msg.isNullOrEmpty()) {
            ToastUtils.show(it.msg ?: "")
        }
        // The consume log needs only code 0, not data, so it can run even when the block above was
        // skipped. Example: 20 coins × 3 gifts logs 60.
        if (it.code == 0 && messageType == MessageType.sendGift) {
            if (message.giftMessage?.costType == RewardKeys.coins) {
                val consumeLog = getConsumeLogModel()
                consumeLog.num =
                    (message.giftMessage?.coins ?: 0) * (message.giftMessage?.giftNum ?: 1)
                consumeLog.source_channel = LiveFeatureKeys.gift

                if (message.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift) {
                    consumeLog.source_channel = LiveFeatureKeys.newLuckyGift
                }

                consumeLog.trigger_page = UserSession.triggerPage
                message.giftMessage?.giftName?.let {
                    GiftImageLoader.findGiftByName(
                        it
                    )
                }
                consumeLog.giftSendEntranceType = GiftEntranceType.defaultEntrance
                if (isGiftBtnClicked) {
                    consumeLog.giftSendEntranceType = GiftEntranceType.alternateEntrance
                }
                if (isCarRace) {
                    consumeLog.previous_page = UserSession.previousPage
                }
                consumeLog.live_gift_type = CommonConfig.instance.pendingText
                SensorsLogReporter.reportConsumeLog(consumeLog)
            }
        }
    }

    /**
     * The list is sorted by ascending coins, so this sends the cheapest non-vip, non-lucky gift
     * worth at least minCoins, and only one. Example: coins 5, 20, 50 with minCoins 15 sends the
     * 20. With no match or no list, nothing is sent.
     */
    private fun sendGiftsWorthCoins(minCoins: Int) {
        var gifts = CommonConfig.instance.giftList?.sortedWith(compareBy<GiftModel> { it.coins })
        val iterable = gifts?.toCollection(java.util.ArrayList())
        if (iterable == null)
            return
        for (i in iterable) {
            if (i.coins >= minCoins && i.giftType != GiftCategoryKeys.vip && i.giftType != GiftCategoryKeys.lucky) {
                // The streamer is set as recipient before the send check runs.
                currentToGiftUserInfo = enterLive?.streamerInfo
                checkAvailableNumSendGift(i)
                return
            }
        }
    }

  fun showBigGiftMp4Animation(model: GiftModel): Boolean {
    if (!model.name.isNullOrEmpty()) {
      // Returns true whenever an MP4 exists for the name and the activity is alive, even when
      // creating or attaching the dialog throws, since the exception is only logged and reported.
      if (GiftImageLoader.hasMp4Animation(model.name ?: "") && !isFinishing && !isDestroyed) {
        try {
          giftMp4AnimationDialog = GiftAnimDialog.newInstance(model.name!!)
          giftMp4AnimationDialog?.setListener(object : GiftAnimDialog.AnimCompleteListener {
            override fun onComplete() {
              closeBigGiftMp4Animation()
            }
          })
          giftMp4AnimationDialog?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fl_gift_animation_container, it)
            // Replace swaps out any dialog already in the container. Committing now with state
            // loss allowed runs synchronously and does not throw after the activity state is
            // saved.
            transaction.commitNowAllowingStateLoss()
          }
        } catch (e: Exception) {
          e.printStackTrace()
          CrashReport.postCatchedException(e)
        }
        return true
      }
    }
    return false
  }

  private fun showBigLuckyAnimation(msg: LiveMessage, model: GiftModel): Boolean {
    // No lucky animation plays in picture-in-picture; false is returned.
    if (isPictureInPicureing()) {
      return false
    }
    val animName = model.name ?: return false
    // Only the three big lucky gift names play here.
    if (animName.isNotEmpty() && (animName == LuckyGiftNames.getFirstBigLuckyGift()
          || animName == LuckyGiftNames.getSecondBigLuckyGift()
          || animName == LuckyGiftNames.getThirdBigLuckyGift())
    ) {
      if (isFinishing || isDestroyed) {
        return false
      }
      val dialog = GiftAnimDialog.newInstance(animName)
      // The callback gets the gift and the message, so completion handling knows what was sent.
      dialog.setListener(LuckyGiftAnimCallback(model, this, msg))
      try {
        dialog.show(supportFragmentManager)
      } catch (e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
      }
      return true
    }
    return false
  }

  private fun sendMsg(
    chatId: String,
    msgType: String,
    text: String,
    extraInfo: String,
    msg: LiveMessage
  ) {
    // The multi-room send uses multRoomLiveId and only inserts the message on code 0, with no
    // fly-message charge or animation.
    if (roomType==LiveRoomKeys.multiRoom) {
      //多主播聊天
      ApiManager
        .getApi()
        .liveRoomSendMsgMult(multRoomLiveId, chatId, msgType, text, extraInfo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.code == 0) {
            insertMsg(msg, true)
          }
        }, { it.printStackTrace() })
    }else {
      ApiManager
        .getApi()
        .liveRoomSendMsg(chatId, msgType, text, extraInfo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.code == 0) {
            insertMsg(msg, true)
            val textMessage = msg.textMessage
            if (textMessage != null && textMessage.flyMessage) {
              // The local coin balance is reduced by the fly-message cost. The cost falls back to
              // 10 when enterLive or its cost is null, so 100 becomes 90.
              val preBalance = CommonConfig.getInstance().getPageSize()
              val costCent = enterLive?.flyMessageCostCoins ?: 10
              CommonConfig.getInstance().setCoinBalance(preBalance - costCent)
              FlyMessageAnimator.showFlyMessage(
                this,
                msg.senderInfo?.nickname,
                msg.textMessage?.text,
                msg.senderInfo?.userLevel,
                msg.senderInfo?.level,
                findViewById<SVGAImageView>(R.id.fly_msg_svga),
                findViewById<ConstraintLayout>(R.id.fly_message_layout),
                findViewById<ImageView>(R.id.lv_icon),
                findViewById<TextView>(R.id.lv_tv),
                findViewById<TextView>(R.id.fly_message_tv)
              )
              // A fly message costs coins: report the consumption
              getConsumeLogModel().also {
                // Reports the same amount that was just deducted.
                it.num = costCent
                it.trigger_page = UserSession.getTriggerPage()
              }.also(SensorsLogReporter::reportConsumeLog)
            }
          }
        }, {
          it.printStackTrace()
        })
    }
  }

  private fun sendTicketsGiftRequst(
    userId: String,
    giftId: String,
    messageType: String,
    price: String,
    msg: LiveMessage,
    isTralsator: Boolean = false

  ) {
    ApiManager
      .getApi()
      .liveRoombuyAdm(userId, giftId, messageType, price)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The gift result is handled for every response, failures included; entering a room or
        // pulling a stream happens only on code 0.
        sendGiftResult(it, messageType, msg, isTralsator)
        if (it.code == 0) {
          // When showSec is 0, the recommended streamer's room is entered. Otherwise the current
          // room's stream is pulled, and the room id falls back to the configured stream title.
          if (enterLive?.showSec == 0) {
            liveRecommendItem?.streamerInfo?.udid?.let {
              enterLiveRoom(it)
            }
          } else {
            enterLive?.roomInfo?.streamId?.let {
              // Keeps the id of the stream being pulled.
              pullStreamId = it
              pullStream(it, enterLive?.roomInfo?.streamUrl ?: "", true,enterLive?.roomInfo?.roomId?:CommonConfig.getInstance().getStreamTitle())
            }
          }
          insertTicketMessage(currentUserInfo)
        }
      }, { it.printStackTrace() })
  }

  private fun setChatListAdapter() {
    chat_list?.apply {
      val adapter = LiveRoomChatAdapter(null).apply {
        // Kept in a field so the translate callback can refresh the row.
        liveRoomChatAdapter = this
        setOnItemChildClickListener { adapter, view, position ->
          val msg = adapter.data[position] as LiveMessage
          when (msg.messageType) {
          MessageType.getGift() -> {
            GiftImageLoader
              .findGiftById((msg.giftMessage?.giftId ?: 0).toLong())
              ?.let {
                // A gift tapped in chat is always sent to the current streamer.
                currentToGiftUserInfo = enterLive?.streamerInfo
                checkAvailableNumSendGift(it)
              }
          }
          MessageType.getGiftPanel() -> {
            initGiftPan(enterLive?.streamerInfo)
          }
          MessageType.getFollow() -> {
            // Only the follow button triggers a follow, not a tap elsewhere on the row.
            if (view.id == R.id.iv_follow_send) {
              followModule?.follow(
                FollowModule.FollowType.FOLLOW,
                enterLive?.streamerInfo?.udid.toString(),
                enterLive?.streamerInfo?.country.toString(),
                enterLive?.streamerInfo?.nickname.toString()
              )
            }
          }
          MessageType.getTranslate() -> {
            // Empty text sends no translate request.
            val text = msg.textMessage?.text ?: ""
            if (!TextUtils.isEmpty(text)) {
              ApiManager.getApi()
                .translate(Api.CONFIG.translateUrl, listOf(text),  Api.CONFIG.apiKey,SystemUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ translateBean ->
                  val translations = translateBean?.data?.translations
                  if (translations != null && translations.isNotEmpty()) {
                    Logger.d("translate", "locale:${SystemUtil.getLanguage()}")


                    // Only one text is sent, but if several translations come back, each
                    // overwrites the same message and the last one stays.
                    translations.forEachIndexed { index, translation ->
                      msg.textMessage?.isTranslate = true
                      msg.textMessage?.translate = translation.translatedText
                      liveRoomChatAdapter?.notifyItemChanged(position)
                      Logger.d(
                        "translate",
                        "${translation.translatedText},${translation.detectedSourceLanguage}"
                      )
                      ToastUtils.showIfEnabled("${SystemUtil.getLanguage()}" +" :translate:"+ "${translation.translatedText},${translation.detectedSourceLanguage}")
                    }

                  }
                  // Logged whenever the request succeeds, even when no translations came back.
                  Logger.d("translate", "success")
                }, {
                  Logger.d("translate", "" + it.getLocalizedMessage())
                })
            }

          }
          MessageType.getGiftSourceMessage() -> {
            if (msg.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift) {
              // Only new-lucky-gift sources open the gift panel, with source 1.
              initGiftPan(index = 1)
            }
          }
          MessageType.getGame() -> {
            handleGame(msg.gameType, true)
          }
        }
        }
        manager = supportFragmentManager
        roomType = this@LiveRoomActivity.roomType ?: LiveRoomKeys.liveRoom

      }

    chat_list?.adapter = adapter
        adapter.setOnLiveRoomChatItemClickListener(object : LiveRoomChatAdapter.OnLiveRoomChatItemClickListener {
          override fun onAvatarClick(info: Girl) {
           toMessage(info)
          }

          override fun onNameClick(info:Girl) {
            callGirl(info)
          }
        })
      // A View can have only one parent, so the footer is detached from any earlier list before it
      // is attached here; otherwise attaching it throws IllegalStateException.
      footView?.let {
        val parent: ViewParent? = it.getParent()
        if (parent is ViewGroup) {
          val viewGroup = parent
          viewGroup.removeView(it)
        }
        adapter.setFooterView(it)
      }
      // 创建 LinearLayoutManager 对象
      val layoutManager = LinearLayoutManager(this@LiveRoomActivity, LinearLayoutManager.VERTICAL, false)

      // 设置 LayoutManager
      setLayoutManager(layoutManager)

      // With no item animator, notifyItemChanged updates the row in place without a change
      // animation.
      itemAnimator = null
    }
  }

    private fun showBuyVipAndCoinsPopupA() {
        buyVipAndCoinPopup?.showAtLocation(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
    }

    private fun showBuyVipAndCoinsPopupB() {
        buyVipAndCoinPopup?.showAtLocation(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
    }

    /**
     * 显示combo
     */
    private fun showCombo() {
        val comboView = findViewById<ComposeView>(R.id.combo_view)
        // The count rises on every call, even when the combo view is already visible.
        updateComboCount++
        comboView?.apply {
            if (visibility == View.VISIBLE) {
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    private fun showComboChooseDialog(b: GiftModel?) {
        val coins = b?.coins ?: 0
        var defaultPendingAmount = 0
        var newLuckyGiftDefaultBetNum = CommonConfig.instance.roomStatus?.newLuckyGiftDefaultBetNum ?: 1
        var itemCount = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.size ?: 0
        var index = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.indexOf(newLuckyGiftDefaultBetNum) ?: 0

        // With no roomStatus or an empty bet list, no choose dialog is shown at all.
        if (itemCount > 0) {
            var snappedLuckyIndex = index
            // 余额不足时逐级降低默认下注档位
            while (true) {
                // The default bet index steps down the list until bet times coins fits within
                // CommonConfig.instance.pageSize. Example: list [1, 10, 99], default 10, coins 50,
                // pageSize 200: 10*50 = 500 is too much, so index 0 (bet 1, 50) is chosen. With
                // coins 0 the default always fits.
                if (newLuckyGiftDefaultBetNum * coins <= CommonConfig.instance.pageSize) {
                    defaultPendingAmount = snappedLuckyIndex
                    break
                }
                // If even index 0 does not fit, or the default bet is not in the list (indexOf
                // gives -1), defaultPendingAmount stays 0, so the dialog opens on the first entry.
                if (snappedLuckyIndex <= 0) {
                    break
                }
                snappedLuckyIndex = if(snappedLuckyIndex>itemCount) itemCount - 1 else snappedLuckyIndex - 1
                newLuckyGiftDefaultBetNum =
                    CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.get(snappedLuckyIndex) ?: 1
            }

            GiftChooseNumDialog.newInstance(defaultPendingAmount, b).apply {
                listener = (object : GiftChooseNumDialog.NumSelectListener {
                    override fun onNumSelected(giftNum: Int, position: Int) {
                        // A position past the end of isInForeground reuses its last entry.
                        luckyComboTime =
                            if(position<CommonConfig.instance.isInForeground.size)CommonConfig.instance.isInForeground[position]
                            else CommonConfig.instance.isInForeground[CommonConfig.instance.isInForeground.size-1]
                        luckyGiftNum = giftNum
                        b?.apply {
                            this.giftNum = giftNum
                            // The combo time just picked is copied onto the gift so it travels
                            // with chooseLuckyGift.
                            luckyComboTime = this@LiveRoomActivity.luckyComboTime!!
                        }
                        chooseLuckyGift = b
                        // Marks the gift as a new lucky gift before the balance check and send.
                        chooseLuckyGift?.giftSource= GiftMenuKeys.newLuckyGift
                        chooseLuckyGift?.let {
                            checkAvailableNumSendGift(it,true)
                        }
                    }
                })
            }.let {
                // The dialog is shown only while the activity is alive, since a finishing or
                // destroyed activity cannot host it.
                if (!isFinishing && !isDestroyed) {
                    it.show(supportFragmentManager)
                }
            }
        }
    }

    private fun showExitDecreasePopuDelayed() {
        // Only dismisses the exit popup. Nothing is shown here.
        exitDecreasePopup?.dismiss()
    }

    private fun showFlyMessageTipDialog() {

        TextImageDialog.newInstance(
            getString(R.string.fly_message_title),
            getString(
                R.string.fly_message_intro,
                enterLive?.flyMessageLimitLevel ?: 10,
                enterLive?.flyMessageCostCoins ?: 10
            ),
            getString(R.string.button_ok),
            R.drawable.fly_msg_intro
        )
            .let {
                if (!isFinishing && !isDestroyed) {
                    it.show(supportFragmentManager)
                }
            }
    }

    private fun showGiftAnimation(message: LiveMessage) {
        if (message.messageType == MessageType.gift) {
            if (message.giftMessage != null) {
                val giftName: String? = message.giftMessage?.giftName
                var model: GiftModel? = null
                if (giftName != null) {
                    // Gifts whose name does not resolve to a local model get no animation.
                    model = GiftImageLoader.copyGiftByName(giftName)
                }
                if (model != null) {
                    model.realLuckyGiftIds = message.giftMessage?.realLuckyGiftIds
                }
                if (model != null) {
                    model.giftNum = message.giftMessage?.giftNum ?: 1
                }
                // Nothing is shown in picture-in-picture. The big MP4 animation is tried first,
                // and the small one is used only when it returns false.
                if (!isPictureInPicureing() && model != null) {
                    if (!showBigGiftMp4Animation(model)) {
                        showSmallGiftAnimation(message, model)
                    }
                }
            }
        }
    }

    /**
     * 全场广播
     */
    private fun showGlobalGiftMessage(
        integer: Int?, s4: String?, s5: String?,
        c: String?, d: String?, b: String?
    ) {
        if (integer != null) {
            val model = GiftImageLoader.findGiftById(integer.toLong())
            // Only the sender's name is masked with the live sensitive word list. The receiver
            // fields are used as given.
            val sensitiveContent = TextHelper.maskWords(
                s4 ?: "",
                CommonConfig.instance.configData?.liveSensitiveWordList
            )
            val sender =
                GiftWallUser(sensitiveContent, s5 ?: "", "", "")
            val receiver = GiftWallUser(c ?: "", d ?: "", b ?: "", "")
            val giftWall = GiftWall(sender, receiver, model, 0L)
            if (allStationNotifyController != null) {
                allStationNotifyController?.showGiftBroadcast(giftWall) {
                    // Tapping a broadcast for the girl already in this room does nothing. Any
                    // other receiver opens her room.
                    if (girl?.udid == b) {
                        return@showGiftBroadcast
                    }
                    Girl(b ?: "", c ?: "").apply {
                        udid = b ?: ""
                        nickname= c ?: ""
                        avatar = d ?: ""
                    }.let {
                        this.toLiveRoom(it, this, FragmentKeys.liveRoomActivity)
                    }
                }
            }
        }

    }

    private fun showImageDetailDelayed() {
        resetWindow()
    }

    /**
     * 直播结束popu
     */
    private fun showLiveEndPopu() {
        val message = getString(R.string.live_broadcast_end)

        liveEndPopu = PopuWindowsHint.showLiveEndDialog(
            this,
            message,
            {},
            {},
            false, false
        ) {
            // On live end the stream is stopped and the room logged out before the leave event is
            // posted and the activity finishes.
            stopPullStream()
            logOutRoom("exit")
            RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
            finish()
        }
        if (liveEndPopu != null) {
            // A failure to show the end popup is only logged, and the room stays open without it.
            try {
                liveEndPopu?.showAt(findViewById<ConstraintLayout>(R.id.play_layout))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The mike is torn down locally whatever the server answers, so the answers are only logged.
    private fun onDisconnectMikeSuccess(response: CommonResponseT<Any>) {
        Logger.d(TAG, "stopLiveConn code:${response.code}")
    }

    private fun onDisconnectMikeError(e: Throwable) {
        Logger.d(TAG, "stopLiveConn error:${e.message}")
    }

    /** Focuses the message input and opens the keyboard on it. */
    private fun showSoftInput() {
        val input = findViewById<EditText>(R.id.input_msg) ?: return
        input.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, 0)
    }

    /** Redraws the chat list after the history was put in, and scrolls to the newest message. */
    private fun refreshChatAdapter(activity: LiveRoomActivity, adapter: LiveRoomChatAdapter) {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount > 0) activity.chat_list?.scrollToPosition(adapter.itemCount - 1)
    }

    // The exit and image popups dim the window when shown; closing them brings it back.
    private fun onExitDecreasePopupDismiss(activity: LiveRoomActivity) {
        activity.resetWindow()
    }

    private fun onImageDetailDismiss(activity: LiveRoomActivity) {
        activity.resetWindow()
    }

    private fun showPrivateMsgDetailLambda(fragment: ChatFragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the add go through after state is saved, at the cost of it
        // not being restored.
        transaction.add(R.id.private_msg_detail_fl, fragment).commitAllowingStateLoss()
        // Clears the pending add so the fragment is not added twice.
        addDetailChatFragmentRunnable = null
    }

    // Closing the busy popup gives the room its normal window back.
    private fun showRecommendGirlDismissed() {
        resetWindow()
    }

    /**
     * 显示热门女郎的popu
     */
    private fun showRecommendGirl(list: List<Girl>, s4: String?) {
        if (!isFinishing && !isDestroyed) {
            // The popup is built on the UI thread. The finishing check runs before posting and is
            // not repeated inside.
            this@LiveRoomActivity.runOnUiThread {
                val pup =
                    PopupDialog.create()
                        .setContentView(this, R.layout.try_another_pop,
                            CommonConfig.instance.cachedDimension - AutoSizeUtils.dp2px(
                                    ActivityViewManager.appContext,
                                    0.0f
                                ), ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        .setFocusAndOutsideEnable(false)
                        .setOnDismissListener {
                            showRecommendGirlDismissed()
                        }
                        .apply()

                val close = pup?.findViewById<View>(R.id.close)

                if (close != null) {
                    close.clickWithTrigger {
                        pup!!.dismiss()
                    }
                }
                val busyTip = pup?.findViewById<AppCompatTextView>(R.id.busy_tip)
                val girlsLayout = pup?.findViewById<RecyclerView>(R.id.girls_layout)
                girlsLayout?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                girlsLayout?.adapter = BusyPopGirlAdapter(list.toMutableList(), object :
                    BusyPopGirlAdapter.OnGirlItemClickListener {
                    override fun onMessageClick(i: Int, girl: Girl) {
                        pup!!.dismiss()
                        toMessage(girl)
                    }

                    override fun onCallClick(i: Int, girl: Girl) {
                        pup!!.dismiss()
                        this@LiveRoomActivity.callGirl(girl)
                    }

                })
                // A null or empty tip falls back to the default text.
                if (s4 == null || s4.isEmpty()) {
                    busyTip?.text = this@LiveRoomActivity.resources.getString(R.string.try_another_pop_tv3)
                } else {
                    busyTip?.text = s4
                }
                val playLayout = findViewById<ConstraintLayout?>(R.id.play_layout)
                // The popup needs both the play layout and a built popup. A show failure is logged
                // and ignored.
                if(playLayout!=null&&pup!=null) {
                    try {
                        pup.showAtLocation(playLayout, Gravity.CENTER, 0, 0)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 举报popu
     */
    private fun showReportPopuLambda(location: View, c: LiveMessage) {
        val pop:PopupDialog? = PopupDialog.create().setContentView(this, R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
                ).setFocusAndOutsideEnable(false)
                .apply()
        // The ref lets the change listener update the chosen reason. It starts empty.
        val reason = Ref.ObjectRef<String>()
        reason.element = ""
        pop?.findViewById<RadioGroup>(com.example.config.R.id.group)
            ?.setOnCheckedChangeListener { group, checkedId ->
            onReportReasonChecked(reason, group, checkedId)
        }

        pop?.findViewById<EditText>(com.example.config.R.id.edit_msg)
        pop?.findViewById<View>(com.example.config.R.id.close)?.let { it.clickWithTrigger { pop?.dismiss() } }

        pop?.findViewById<View>(com.example.config.R.id.report)?.let {
            it.clickWithTrigger {
                // 针对单个消息进行屏蔽，非userId进行屏蔽
                (chat_list?.adapter as? LiveRoomChatAdapter)?.removeMsg(c)
                pop?.dismiss()
            }
        }
        pop?.showAtLocation(location, Gravity.CENTER, 0, 0)
    }

    /**
     * Maps the checked radio button to a report reason and writes it into the shared ref, so the
     * caller reads it after the listener fires; any id not listed here, including -1 for a cleared
     * group, becomes "other".
     */
    private fun onReportReasonChecked(reason: Ref.ObjectRef<String>, group: RadioGroup, checkedId: Int) {
        when(checkedId){
            com.example.config.R.id.sexy ->reason.element = "sexy"
            com.example.config.R.id.religion ->reason.element = "religion"
            com.example.config.R.id.violence ->reason.element = "violence"
            com.example.config.R.id.fake ->reason.element = "fake"
            com.example.config.R.id.language ->reason.element = "language"
            com.example.config.R.id.content_rb ->reason.element = "content"
            else -> reason.element = "other"
        }
    }

    // Queues the small gift banner animation for the gift carried by the message.
    internal fun showSmallGiftAnimation(message: LiveMessage, model: GiftModel) {
        // Gift messages can still arrive after the activity is destroyed, so they are dropped
        // instead of being queued on a dead animator.
        if (isDestroyed) return
        // imageUrl is null when the gift id is not found by GiftImageLoader; giftResId is looked
        // up by name, so both sources are set and the animator picks between them.
        val animationData = GiftAnimationData(
            id = model.id.toString(),
            name = model.name,
            imageUrl = GiftImageLoader.findGiftById(model.id)?.imageUrl,
            giftNum = model.giftNum,
            isLucky = message.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift
        ).apply {
            resId = GiftImageLoader.getGiftResId(model.name)
        }
        // Only the sender's nickname is run through the live sensitive-word list; the receiver's
        // nickname is shown as it comes.
        val giftSenderInfo = GiftSenderInfo(
            fromUdid = message.senderInfo?.udid,
            toUdid = message.receiverInfo?.udid,
            fromName = TextHelper.maskWords(message.senderInfo?.nickname ?: "", CommonConfig.instance.configData?.liveSensitiveWordList),
            toName = message.receiverInfo?.nickname,
            fromAvatar = message.senderInfo?.avatar ?: "",
            "",
            0,
            level = message.senderInfo?.level
        )
        val animationRequest = GiftAnimationRequest().apply {
            this.animationData = animationData
            this.senderInfo = giftSenderInfo
        }
        giftAnimator.play(animationRequest)
    }

    private fun showVipBuyPop(commodityDiscount: String, commodityType: String = LevelTiers.empty) {
        val popupWindow = ViewUtils.createBuyEasyVipPopupWithDefaults(
            page = VideoTypeKeys.other,
            activity = this,
            from = pageUrl,
            listener = { },
            callBack = ShowVipBuyPopBuyCallBack(),
            author_id = enterLive?.streamerInfo?.udid?:"",
            functionType = VideoSourceKeys.other,
            author_country = enterLive?.streamerInfo?.country?:"",
            privilegeType = commodityType
        )
        popupWindow?.showAtLocation(window.decorView, android.view.Gravity.CENTER, 0, 0)
    }

    internal fun startProfileDialog(userInfo: UserInfo, isShowChat: Boolean = false) {
        var bottomSheetDialog: LiveRoomProfileBottomSheetDialog? = LiveRoomProfileBottomSheetDialog.newInstance(userInfo, isShowChat)
        bottomSheetDialog?.onLiveProfileClick = object : LiveRoomProfileBottomSheetDialog.LiveProfileClickListener {
            override fun onVideoCallClick(info: Girl) {
                callGirl(info)
            }
            override fun onMessageClick(info: Girl) {
                toMessage(info)
            }
            override fun onAvatarClick(girl: Girl) {
                toLiveRoom(girl, context = this@LiveRoomActivity, inputChanncel = FragmentKeys.recommendLikeFragment)
                // Only the avatar click dismisses the sheet; video call and message leave it open.
                bottomSheetDialog?.dismiss()
            }
        }
        bottomSheetDialog!!.show(supportFragmentManager, "LiveRoomProfileBottomSheetDialog")
    }

    private fun stopConnectLog() {
        // Both durations are whole seconds, truncated: a 2500 ms gap gives 2. Values at or below 0
        // are sent as 0.
        val connectTime =
            ((System.currentTimeMillis() - LivePkManager.instance.pkDuration) / 1000).toInt()
        // While a PK is running, leaving the room reports both a PK quit and a link quit; while
        // only connecting, just the link quit. Each report has its own try so a failure in one
        // still sends the other.
        if (CommonConfig.instance.pendingText == PkStateKeys.pking) {
            val duration =
                ((System.currentTimeMillis() - LivePkManager.instance.startTime) / 1000).toInt()
            //此直播间PK 发生 页面离开
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.udidKey, enterLive?.streamerInfo?.udid ?: "")
                jsonObject.put(LogKeys.countryKey, enterLive?.streamerInfo?.country ?: "")
                jsonObject.put(LogKeys.durationKey, if (duration <= 0) 0 else duration)
                EventReporter.instance.reportEvent(
                    SensorsLogSender.Events.live_broadcast_PK_quit,
                    jsonObject,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            //此直播间CG link 发生 页面离开
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.udidKey, enterLive?.streamerInfo?.udid ?: "")
                jsonObject.put(LogKeys.countryKey, enterLive?.streamerInfo?.country ?: "")
                jsonObject.put(LogKeys.durationKey, if (connectTime <= 0) 0 else connectTime)
                EventReporter.instance.reportEvent(
                    SensorsLogSender.Events.live_broadcast_CGlink_quit,
                    jsonObject,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (CommonConfig.instance.pendingText == PkStateKeys.connecting) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.udidKey, enterLive?.streamerInfo?.udid ?: "")
                jsonObject.put(LogKeys.countryKey, enterLive?.streamerInfo?.country ?: "")
                jsonObject.put(LogKeys.durationKey, if (connectTime <= 0) 0 else connectTime)
                EventReporter.instance.reportEvent(
                    SensorsLogSender.Events.live_broadcast_CGlink_quit,
                    jsonObject,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun stopPullStream() {
        Logger.e(TAG, "stopPullStream pullStreamId:$pullStreamId")
        // pullStreamId starts as "", so nothing is stopped until a stream id has been set.
        if (!pullStreamId.isNullOrEmpty()) {
            engine?.stopPlayingStream(pullStreamId)
        }
        // Multi rooms also play the guest streams held by MultJoinAdapter; these are stopped too,
        // and skipped when the list has no such adapter.
        if (roomType == LiveRoomKeys.multiRoom) {
            val mView = findViewById<RecyclerView>(R.id.mult_join_rv)
            (mView?.adapter as? MultJoinAdapter)?.stopPullPush()
        }
        isPullingStream = false
    }

    private fun stopPushStream(){
        engine?.stopPublishingStream()
    }

    private  fun toAppBackground() {
        // Background mode is switched off and the mic link and streams are stopped before
        // logOutRoom, so the room is left with nothing still playing.
        ZegoEngineManager.setBackgroundEnabled(false)
        disconnectMikeClick(false)
        stopPullStream()
        logOutRoom("appbackground")
    }

    private fun toAuthor() {
        // Nothing opens when the streamer has no udid; the same udid serves as both author id and
        // udid below.
        enterLive?.streamerInfo?.let{streamerInfo->
            if (streamerInfo.udid.isNullOrEmpty()) return
            val bundle = Bundle()
            var girl:Girl? = null
            streamerInfo.udid?.let {
                girl = Girl(it,streamerInfo.nickname?:"").apply {
                    udid  = it
                    avatar =  streamerInfo.avatar
                    age =  streamerInfo.age
                    // A missing streamer gender is sent as "female".
                    gender = streamerInfo.gender?:"female"
                    authorId = it
                }
            }
            bundle.apply {
                putString(AuthorFragment.argAuthorId, streamerInfo.udid)
                putString(AuthorFragment.argAuthorUdid, streamerInfo.udid)
                putString(AuthorFragment.argAuthorAvator, streamerInfo.avatar)
                putString(AuthorFragment.argAuthorName, streamerInfo.nickname)
                putString(AuthorFragment.argAuthorType,"chatGirl")
                putSerializable(AuthorFragment.argData, girl)
            }
            // Attribution fields are set before startActivity so the next page reports with them;
            // toMessage and toPlayVideoActivity do the same with their own channel.
            SensorsLogReporter.apply {
                fallbackFunction = UserSession.functionName
                fallbackSourceChannel = UserSession.authorChannel
                specialPreviousPage = UserSession.functionName
                defaultPreviousPage = UserSession.functionName
                specialTriggerPage = UserSession.authorChannel
            }
            val intent = Intent(this, AuthorDetailActivity::class.java).apply { putExtras(bundle) }
            startActivity(intent)
        }
    }

    private fun toMessage(userInfo: Girl?) {
        if (userInfo == null) return
        SensorsLogReporter.apply {
            fallbackFunction = UserSession.functionName
            fallbackSourceChannel = UserSession.chatChannel
            specialPreviousPage = UserSession.functionName
            defaultPreviousPage = UserSession.functionName
            specialTriggerPage = UserSession.chatChannel
        }
        
        val intent = Intent(this, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, userInfo.authorId)
        bundle.putString(ChatDetailActivity.param2Key, userInfo.nickname)
        // Uses the first avatar's url, or null when the list is null or empty.
        bundle.putString(ChatDetailActivity.param3Key, userInfo.avatarList?.getOrNull(0)?.url)
        bundle.putSerializable(ChatDetailActivity.param5Key, userInfo)
        bundle.putString(ChatDetailActivity.param11Key, userInfo.type)
        // The female marker is only added for "chatGirl" and "mock" types; other types get no
        // param12 entry.
        if ("chatGirl" == userInfo.type|| "mock" == userInfo.type){
            bundle.putString(ChatDetailActivity.param12Key,"female")
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toPlayVideoActivity(girl: Girl) {
        SensorsLogReporter.apply {
            fallbackFunction = UserSession.functionName
            fallbackSourceChannel = UserSession.playChannel
            specialPreviousPage = UserSession.functionName
            defaultPreviousPage = UserSession.functionName
            specialTriggerPage = UserSession.playChannel
        }
        val intent = Intent(this, PlayVideoNewActivity::class.java).apply {
            putExtra(PlayVideoNewActivity.argData, girl)
            putExtra(PlayVideoNewActivity.argVideo, -1)
            putExtra(PlayVideoNewActivity.argPageUrl, pageUrl)
            putExtra(PlayVideoNewActivity.isFromVertical, true)
            putExtra(PlayVideoNewActivity.argAuthorGender, "female")
            // A blank type is sent as "mock".
            if (girl.type.isNullOrBlank()){
                putExtra(PlayVideoNewActivity.argAuthorType, "mock")
            }else{
                putExtra(PlayVideoNewActivity.argAuthorType, girl.type)
            }
            // Author id and udid each fall back to the other when blank, so at least one filled
            // value reaches both extras.
            if (girl.authorId.isNullOrBlank()){
                putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
            }else{
                putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
            }
            if (girl.udid.isNullOrBlank()){
                putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
            }else{
                putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
            }
            putExtra(PlayVideoNewActivity.argAuthorSourceChannel, pageUrl)
        }
        startActivity(intent)
    }

    /**
     * Rebuilds the banner types from scratch, keeping only those marked show. With no enterLive
     * the list ends up empty and the compose view is hidden.
     */
    private fun updateBanner() {
        bannerList.clear()
        enterLive?.liveInActionBannerList?.forEach { banner ->
            if (banner.show) {
                bannerList.add(banner.type)
            }
        }

        findViewById<ComposeView>(R.id.composeView)?.let { bannerView ->
            if (bannerList.isEmpty()) {
                bannerView.visibility = View.GONE
            } else {
                bannerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refreshes the whole room UI from enterLive. It can be called again, and views and click
     * handlers are reset on each call.
     */
    private fun updateData() {
        updateRankButton()
        updateGameList()
        login()
        initGirlInfo()
        initTitleAudience()
        enterLive?.coinsPerConnMin?.let {
            val coinsPerMin = it
            coinsPerConnMin = coinsPerMin
            // The price is stored for every room type, but only non-multi rooms show it. For
            // example, 0 shows "(Free)", and 30 shows "(30 <coin>/min)" with the coin span
            // inserted between.
            if (roomType != LiveRoomKeys.multiRoom) {
                findViewById<TextView>(R.id.mult_join_desc_tv)?.visibility = View.GONE

                if (coinsPerMin == 0) {
                    findViewById<TextView>(R.id.mike_desc_tv).text = "Join the live\n(Free)"
                } else {
                    val builder = SpannableStringBuilder()
                    builder.append("Join the live\n($coinsPerMin ")
                    CoinSpanHelper.appendCoinSpan(builder)
                    builder.append("/min)")
                    findViewById<TextView>(R.id.mike_desc_tv)?.text = builder
                }
            }
        }


        enterLive?.liveMessageList?.let {
            val historyMessages = ArrayList(it.reversed())

            (chat_list?.adapter as LiveRoomChatAdapter).also { adapter ->
                adapter.updateHistoryMsg(historyMessages)
                // The refresh is posted to the list 100 ms later instead of running inline after
                // the history update.
                chat_list?.postDelayed({
                    refreshChatAdapter(this, adapter)
                }, 100)
            }
        }

        // 多人房
        if (roomType == LiveRoomKeys.multiRoom) {
            // Multi-room pages show the live title in mult_join_desc_tv instead of the per-minute
            // price.
            initMultJoin()
            enterLive?.liveTitle?.let {
                findViewById<TextView>(R.id.mult_join_desc_tv)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.mult_join_desc_tv)?.text = it
            }
        }

        // An offer with an expireTime above zero takes precedence over an installment offer.
        // expireTime is compared against System.currentTimeMillis(), so it is an epoch time in
        // milliseconds.
        if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.expireTime != null && CommonConfig.getInstance().skuModel?.expireTime!! > 0) {
            if (CommonConfig.getInstance().skuModel!!.newSpecialBean != null) {
                // 展示新特惠
                findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.special_offer)?.visibility = View.GONE
                findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.GONE
                // Shows the total coin count. For example, 100 base coins plus 20 extra coins
                // display as "120".
                findViewById<TextView>(R.id.special_extra_coins)?.text =
                    (CommonConfig.getInstance().skuModel?.newSpecialBean?.baseCoins!! + CommonConfig.getInstance().skuModel?.newSpecialBean?.extraCoins!!).toString()
                // Remaining milliseconds. For example, an expireTime 60,000 ms ahead gives 60000
                // to both the formatter and the countdown.
                findViewById<TextView>(R.id.special_time)?.text =
                    TimeFormatter.formatTime(CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis())
                setCountDown(CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis())
            } else {
                // 展示特惠
                findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.GONE
                findViewById<ImageView>(R.id.special_offer)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.VISIBLE
            }
        } else if (CommonConfig.getInstance().installment != null) {
            // 展示特惠
            findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.GONE
            findViewById<ImageView>(R.id.special_offer)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.GONE
            findViewById<ImageView>(R.id.special_offer)?.visibility = View.GONE
            findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.GONE
        }

        findViewById<ImageView>(R.id.special_offer_close)?.let {view ->
            ViewClickUtils.setSafeClick(view) {
                // Closing hides only the old offer image and this button; special_offer_new is
                // left as it is.
                findViewById<ImageView>(R.id.special_offer)?.visibility = View.GONE
                view.visibility = View.GONE
            }
        }

        findViewById<ConstraintLayout>(R.id.special_offer_new)?.let { view ->
            ViewClickUtils.setSafeClick(view) {
                if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.newSpecialBean != null) {
                    buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(
                        this,
                        CommonConfig.getInstance().skuModel!!,
                        "live",
                        "-1",
                        UpdateData5BuyCallBack()
                    )
                    buyCountDownPopPopTwo?.showAtLocation(
                        findViewById<ImageView>(R.id.special_offer),
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.special_offer)?.let {view ->
            ViewClickUtils.setSafeClick(view) {
                // The offer is chosen from CommonConfig at click time, not from the state this
                // method saw. It tries the SKU popup, then installment details, then the
                // coins-run-out popup.
                if (CommonConfig.getInstance().skuModel != null) {
                    buyCountDownPopPop = ViewUtils.createBuyPopup(
                        this,
                        CommonConfig.getInstance().skuModel!!,
                        "match_chat_tab",
                        "-1",
                        UpdateData6BuyCallBack()
                    ) { }
                    buyCountDownPopPop?.showAtLocation(
                        findViewById<ImageView>(R.id.special_offer),
                        Gravity.CENTER,
                        0,
                        0
                    )
                } else if (CommonConfig.getInstance().installment != null) {
                    // 分期
                    CommonConfig.getInstance().installment?.let { view ->
                        ApiManager.getInstallmentDetail(
                            view.productId, SpecialOfferClickAction(this)
                        )
                    }
                } else {
                    showCoinsRunOutPopup()
                }
            }
        }

        enterLive?.callIconShowType?.let {
            val imgUrl: String
            var params: ViewGroup.LayoutParams? = findViewById<SVGAImageView>(R.id.svga_call)?.layoutParams
            // The normal style uses a 70dp icon. The free and discount styles use 90dp.
            when (it) {
                DiscountKeys.normal -> {
                    params?.height = DensityUtils.dp2px(70f)
                    imgUrl = "room_call_style_normal.svga"
                }

                DiscountKeys.free -> {
                    params?.height = DensityUtils.dp2px(90f)
                    imgUrl = "room_call_style_free.svga"
                }

                DiscountKeys.discount -> {
                    params?.height = DensityUtils.dp2px(90f)
                    imgUrl = "room_call_style_discount.svga"
                }

                else -> {
                    imgUrl = ""
                    findViewById<SVGAImageView>(R.id.svga_call)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_call_discount)?.visibility = View.GONE
                }
            }

            // Assigning layoutParams back requests a new layout; changing the height on the
            // existing object alone would not.
            findViewById<SVGAImageView>(R.id.svga_call)?.layoutParams = params

            // Without an animation the rest of the icon setup is skipped
            if (imgUrl.isEmpty())
                return@let
            SVGAParser(this).decodeFromAssets(
                imgUrl,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        Logger.e(TAG, "room_call_style_normal:onComplete")
                        findViewById<SVGAImageView>(R.id.svga_call)?.visibility = View.VISIBLE
                        findViewById<SVGAImageView>(R.id.svga_call)?.setVideoItem(videoItem)
                        // A very large loop count keeps the icon animating for the whole visit,
                        // and stepToFrame(0, true) starts playback from the first frame.
                        findViewById<SVGAImageView>(R.id.svga_call)?.loops = 10000
                        findViewById<SVGAImageView>(R.id.svga_call)?.stepToFrame(0, true)
                        // enterLive is read again when loading finishes, so the discount label
                        // follows the type current at that moment.
                        if (enterLive?.callIconShowType == DiscountKeys.discount) {
                            findViewById<TextView>(R.id.tv_call_discount)?.visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_call_discount)?.visibility =
                                View.GONE
                        }

                    }

                    // On failure the icon keeps its previous visibility and the discount label is
                    // not shown.
                    override fun onError() {
                        Logger.e(TAG, "room_call_style_normal:onError")
                    }
                })
        }

        // Bound on every call, whatever the call icon type.
        findViewById<ImageView>(R.id.lottery_game_iv)?.let {
            ViewClickUtils.setSafeClick(it) {
                showLotteryGame()
            }
        }
    }

    private fun updateGameList() {
        // The list is rebuilt from entranceIconList. The compose view is hidden when it ends up
        // empty or gameList is null.
        gameList?.clear()
        enterLive?.entranceIconList?.forEach {
            gameList?.add(it)
        }
        if (gameList.isNullOrEmpty()) {
            this.findViewById<ComposeView>(R.id.game_list_composeView)?.visibility = View.GONE
        } else {
            this.findViewById<ComposeView>(R.id.game_list_composeView)?.visibility = View.VISIBLE
        }
    }

    private fun updateLiveUserNum(vCount: Int) {
        findViewById<TextView>(R.id.audience_more)?.text = vCount.toString()
        val vConfig = CommonConfig.instance.getConfigData()
        val minLiveShowUserCount: Int = vConfig?.minLiveShowUserCount ?: 15
        if (vCount > minLiveShowUserCount) {
            findViewById<TextView>(R.id.audience_more)?.visibility = View.VISIBLE
        } else {
            // The label is shown above the minimum, default 15, but only hidden at minimum - 5 or
            // less. With 15: 16 shows it, 12 keeps it shown, and 10 hides it.
            if (findViewById<TextView>(R.id.audience_more)?.visibility == View.VISIBLE && vCount + 5 <= (CommonConfig.instance.getConfigData()?.minLiveShowUserCount
                    ?: 15)
            ) {
                findViewById<TextView>(R.id.audience_more)?.visibility = View.GONE
            }
        }
    }

    //更新排行榜按钮
    private fun updateRankButton() {
        var giftRank = 0
        var showSlotRank = false
        var slotRank = 0
        val bannerList = enterLive?.liveInActionBannerList
        if (enterLive != null && bannerList != null) {
            bannerList.forEach {
                if (it.show) {
                    if (it.type == GameFeatureKeys.liveGiftRank) {
                        giftRank = it.index
                        showGiftRank = true
                    } else if (it.type == GameFeatureKeys.slotRank) {
                        slotRank = it.index
                        showSlotRank = true
                    }
                }
            }
        }

        if (showGiftRank) {
            findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.visibility = View.VISIBLE
            // Ranks above 99 show as "No.99+". If several visible banners share a type, the last
            // one's index wins.
            if (giftRank > 99) {
                findViewById<TextView>(R.id.live_gift_rank_num)?.text = "No.99+"
            } else {
                findViewById<TextView>(R.id.live_gift_rank_num)?.text = "No." + giftRank
            }
        } else {
            findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.visibility = View.GONE
        }

        if (showSlotRank) {
            findViewById<ConstraintLayout>(R.id.game_rank_layout)?.visibility = View.VISIBLE
            if (slotRank > 99) {
                findViewById<TextView>(R.id.game_rank_num)?.text = "No.99+"
            } else {
                findViewById<TextView>(R.id.game_rank_num)?.text = "No." + slotRank
            }
        } else {
            findViewById<ConstraintLayout>(R.id.game_rank_layout)?.visibility = View.GONE
        }
    }

    private fun updateTigerLapNum() {
        val vCoins = CommonConfig.instance.girls() ?: 3000
        val minCoins = CommonConfig.instance.getRoomStatus()?.feedShowSlotGameMinCoins ?: 3000
        // Shows the larger of the two values. Both default to 3000 when missing.
        val showCoins = if (vCoins < minCoins) {
            minCoins
        } else {
            vCoins
        }
        tigerCoins = showCoins.toString()
    }

    private fun scrollChatToLatest(chatAdapter: LiveRoomChatAdapter) {
        chat_list?.scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun willBackSoon(willBackSoonTime: Int) {
        findViewById<ImageView>(R.id.iv_away_bg)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_away_small)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_away_desc)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.loading_iv)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.GONE
        findViewById<SVGAImageView>(R.id.svga_loading_circle)?.stopAnimation(true)
        findViewById<SVGAImageView>(R.id.svga_loading_circle)?.visibility =
            View.GONE

        if (willBackSoonTime > 0) {
            if (loadLiveEndRecGirlListRunnable == null) {
                val runnable = Runnable {
                    loadLiveEndRecGirlList()
                    loadLiveEndRecGirlListRunnable = null
                }
                loadLiveEndRecGirlListRunnable = runnable
                // The delay is given in seconds and converted to ms, so 5 gives 5000. Only one
                // delayed load is pending at a time. The runnable clears its own reference so a
                // later call can schedule again.
                ThreadUtils.postDelayed(runnable, willBackSoonTime * 1000L)
            }
        } else {
            // With zero or negative time, the list is loaded at once.
            loadLiveEndRecGirlList()
        }
    }

    @Subscribe(tags = [Tag("NOTIFY_APP_BACKGROUND")], thread = EventThread.MAIN_THREAD)
    fun AppBackground(arg: String) {
        if (!ActivityViewManager.isAppInForeground()) {
            toAppBackground();
        }
    }

    /**
     * 返回上一个直播间
     */
    fun backToLastLiveRoom() {
        // lastLiveRoomItemList is used as a stack. The most recent room is entered first and then
        // popped.
        if (lastLiveRoomItemList.size > 0) {
            val index = lastLiveRoomItemList.size - 1
            nextLiveRoomInitData(lastLiveRoomItemList[index], this, EnterRoomChannels.lastRoom)
            lastLiveRoomItemList.removeAt(index)
        } else {
            // With no earlier room, the switch state is reset and the next-room loading image is
            // hidden.
            upDownSwitchingLastTime = 0L
            findViewById<ImageView>(R.id.iv_next_loading)?.translationY = 0.0f
            findViewById<ImageView>(R.id.iv_next_loading)?.visibility = View.GONE
        }
    }

    /**
     * 点击comBo按钮
     */
    @Subscribe(tags = [Tag("COMBO_LUCKY_GIFT")], thread = EventThread.MAIN_THREAD)
    fun clickComboButton(model: GiftModel?) {
        // While the chat fragment is visible, a combo tap only hides the combo and no gift is
        // sent.
        if ((chatFragment != null && chatFragment!!.isVisible)) {
            hideCombo()
            return
        }
        if (model != null) {
            // Combo taps are ignored while the gift panel is open.
            if (giftPanDialog!=null && giftPanDialog!!.isVisible()) {
                return
            }
            checkAvailableNumSendGift(model, true)
        }
    }

    @Subscribe(tags = [Tag("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE")], thread = EventThread.MAIN_THREAD)
    fun closeLiveRoom(arg: String) {
        // isInPictureInPictureMode needs API 24 (N). The room is only closed when the activity is
        // in picture-in-picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.e(TAG, "isInPictureInPictureMode:$isInPictureInPictureMode")
            if (isInPictureInPictureMode) {
                stopPullStream()
                logOutRoom("exit")
                RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
                finish()
            }
        }
    }

    fun closeUserCamera() {
        ZegoEngineManager.enableCamera(false)
    }

    /**
     * 连麦计时，到计费节点时扣费，余额不足时结束
     */
    fun consumeCoin(
        tagId: Int?,
        tvTime: TextView?,
        timeEndAction: () -> Unit,
        isChangeTime: Boolean,
        liveTime: Int,
        isFreeTalk: Boolean
    ) {
        // Cancel any running timer and reset both counters, so only one timer ticks and a new
        // connection starts from zero.
        consumeTimer?.cancel()
        consumeTime = 0;
        timeCountLong = 0;// 重置计时器
        // The timer runs for 0x7FFFFFFF ms, roughly 24.8 days, so it keeps ticking once a second
        // until cancel() is called. onFinish is effectively never reached.
        consumeTimer = object : CountDownTimer(0x7FFFFFFF, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can still arrive while the activity is finishing or destroyed. They are
                // dropped so the views are not touched.
                if (this@LiveRoomActivity.isFinishing() || isDestroyed()) {
                    return
                }
                timeCountLong++;
                if (isChangeTime) {
                    // Counts down from liveTime. For example, liveTime 180 after 30 ticks shows
                    // 150. At zero or below it shows 0 and calls timeEndAction.
                    if (liveTime - timeCountLong <= 0) {
                        timeEndAction.invoke()
                        if (isFreeTalk) {
                            tvTime?.setText(partyFreeText(TimeFormatter.formatTime(0)))
                        } else {
                            tvTime?.setText(TimeFormatter.formatTime(0))
                        }
                    } else {
                        if (isFreeTalk) {
                            tvTime?.setText(partyFreeText(TimeFormatter.formatTime((liveTime - timeCountLong) * 1000L)))
                        } else {
                            tvTime?.setText(TimeFormatter.formatTime((liveTime - timeCountLong) * 1000L))
                        }
                    }
                } else {
                    tvTime?.setText(TimeFormatter.formatTime(timeCountLong * 1000L))
                }
                if (!isFreeTalk) {
                    consumeTime++;
                    // consumeTime counts 1..59 and then wraps to 0, so the billing check fires
                    // once per 60 ticks. With consumeTimeNode = 10, it fires at ticks 10, 70, 130
                    // and so on.
                    if (consumeTime == 60) {
                        consumeTime = 0;
                    }

                    if (consumeTime == consumeTimeNode) {
                        // A null tagId is compared as 0. When CommonConfig.instance.getPageSize()
                        // is below tagId, the call is ended locally instead of billed, and the
                        // counters and display are reset.
                        if (CommonConfig.instance.getPageSize() >= (tagId ?: 0)) {
                            calculateCoin("auto")
                        } else {
                            consumeTime = 0
                            timeCountLong = 0
                            tvTime?.setText(TimeFormatter.formatTime(0))
                            timeEndAction.invoke()
                            showCoinsRunOutPopup()
                        }
                    }
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    fun disconnectMike(isCallTask: Boolean) {
        this.closeUserCamera();
        stopPushStream()

        this.consumeTimer?.cancel();
        this.coinsPerConnMin = 0
        this.findViewById<AppCompatTextView>(R.id.connect_time)?.visibility = View.GONE;
        this.findViewById<FrameLayout>(R.id.live_user_camera_fl)?.visibility = View.INVISIBLE;
        this.connectMikeStatus = ConnectStates.none

        if (isCallTask) {
            this.stopPullStream()
            // For call tasks, the host's stream is pulled again after the local one stops. A
            // missing url falls back to an empty string, and a missing roomId falls back to
            // getStreamTitle().
            enterLive?.roomInfo?.streamId?.let { streamId ->
                pullStream(
                    streamId,
                    this.enterLive?.roomInfo?.streamUrl ?: "",
                    true,
                    this.enterLive?.roomInfo?.roomId ?: CommonConfig.instance.getStreamTitle()
                )
            }
        }
    }

    /**
     * 取消视频连接
     */
    fun disconnectMikeClick(isCallTask: Boolean) {
        this.screenshotTimer?.cancel()
        this.screenshotTimer = null
        this.enterLive?.streamerInfo?.udid?.let {
            // This check reads connectMikeStatus before disconnectMike runs, because
            // disconnectMike sets the status to none. The server stop call is only made while a
            // connection is in progress or established.
            if (connectMikeStatus != ConnectStates.none) {
                ApiManager.getApi().stopLiveConn(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            onDisconnectMikeSuccess(
                                response
                            )
                        }
                    ) { e: Throwable ->
                        onDisconnectMikeError(
                            e
                        )
                    }
            }
        }
        // Local teardown always runs, whatever the request result, and also when the streamer udid
        // is null.
        disconnectMike(isCallTask)
    }

    /**
     * 点击通话按钮
     */
    fun callClick() {
        // While connected, the user must confirm before a private call starts. Otherwise the call
        // starts directly.
        if (connectMikeStatus == ConnectStates.connectSuccess) {
            PopuWindowsHint.showHintPopup(this, resources.getString(R.string.pop_tips10) ?: "",
                {
                },
                { // 确定
                    this@LiveRoomActivity.privateCall();
                },
                false,
                true,
                cancelText = resources.getString(R.string.cancel),
                confirmText = resources.getString(R.string.ok)).let { popup ->
                try {
                    this.findViewById<ImageView>(R.id.call_iv)?.let { popup.showAt(it) }
                } catch (E: Exception) {
                    E.printStackTrace()
                }
            }
        } else {
            this.privateCall()
        }
    }

    fun enterLiveResult(data: EnterLive?) {

        CommonConfig.getInstance().setLastTimeMs(0L)

        Logger.e(TAG, "enterLiveResult data?.streamerInfo?.udid:${data?.streamerInfo?.udid}")

        enterLive = data

        // With no data or no status, the room is treated as ended.
        liveStatus = data?.liveStatus ?: LiveEndKeys.liveEnd

        enterStartTime = System.currentTimeMillis()

        getLiveTaskList()

        callLimitInfo = enterLive?.callLimitInfos

        currentUserInfo = enterLive?.selfInfo

        enterLive?.streamerInfo?.let { streamInfo ->

            if (girl == null) {
                // The streamer is set only while girl is null. A later call with a different
                // streamer keeps the first one. Gender falls back to "female".
                girl = Girl(streamInfo.udid ?: "", streamInfo.avatar ?: "", streamInfo.nickname ?: "")

                girl?.let { girl ->
                    girl.udid = streamInfo.udid ?: ""
                    girl.avatar = streamInfo.avatar ?: ""
                    girl.age = streamInfo.age
                    girl.gender = streamInfo.gender ?: "female"
                    girl.locale = streamInfo.country
                    girl.type = "chatGirl"
                }
            }
        }

        // Cleared first so that calling this again does not stack gifts from the previous entry.
        externalGiftData.clear()

        //add external gift
        enterLive?.outerShowGiftIdList?.forEach { giftId ->
            val model = GiftImageLoader.copyGiftById(giftId.toLong())
            // Ids with no matching gift are skipped.
            model?.let { data ->
                externalGiftData.add(data)
            }
        }

        //add follow free gift
        if (enterLive?.showFollowFreeGift == true) {

            // The follow gift is put at index 0 so the cap of six below always keeps it.
            CommonConfig.getInstance().getGiftList()?.find { data ->
                data.giftType == GiftCategoryKeys.follow
            }?.let { data ->
                externalGiftData.add(0, data)
            }

        }

        // 控制舞台的数量
        if (externalGiftData.size > 6) {
            // Only the first six are kept. With the follow gift and 7 outer gifts (8 in all), the
            // follow gift and the first 5 outer gifts remain.
            externalGiftData = externalGiftData.take(6) as ArrayList<GiftModel>
        }

        externalGiftData.forEach { data ->
            handleLuckyGiftFire(data)
        }

        // The adapter's list is emptied and refilled so it matches externalGiftData exactly.
        externalGiftAdapter?.let { externalGiftAdapter ->
            externalGiftAdapter.data.clear()
            externalGiftAdapter.addData(externalGiftData)
        }

        //0 显示弹框并结束，大于0 开始倒计时
        enterLive?.showSec?.let { duration ->
            if (duration == 0) {
                //显示弹窗
                livePayPopShow()
                // A showSec of 0 returns here, so the room flags, PK or connect setup, message
                // list, delayed items, updateData and the enter report are all skipped. A negative
                // showSec matches neither branch: setup goes on with no pay timer.
                return
            } else if (duration > 0) {
                livePayTimeStart(duration)
            }
        }

        if (roomType == LiveRoomKeys.multiRoom) {
            CommonConfig.getInstance().setVerified(true)
        } else {
            CommonConfig.getInstance().setShowingAd(true)
        }

        enterLive?.roomInfo?.liveId?.let { liveId ->
            CommonConfig.getInstance().setCurrentLiveId(liveId)
            multRoomLiveId = liveId
        }

        enterLive?.streamerInfo?.udid?.let { udid ->
            CommonConfig.getInstance().setCurrentStreamerUdid(udid)
        }

        //处理连麦状态
        enterLive?.liveCgConnInfo?.let { liveCgConnInfo ->
            CommonConfig.getInstance().setSearchKeyword(liveCgConnInfo.liveStatus ?: PkStateKeys.living)
            // Any other state only stores the status above and sets up no PK view.
            when (liveCgConnInfo.liveStatus) {
                PkStateKeys.connecting -> {
                    //cg connect
                    if (livePkView == null) {
                        // A ViewStub can be inflated only once. After that it leaves the layout
                        // and this lookup returns null, so livePkView is kept and this block is
                        // skipped on later calls.
                        livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                        livePkView?.let { livePkView ->
                            LivePkManager.instance.bindViews(livePkView)
                        }
                    }
                    LivePkManager.instance.let { livePkManager ->
                        livePkManager.bindData(enterLive?.streamerInfo, liveCgConnInfo.connectGirlInfo, {
                            enterLive?.streamerInfo?.let { streamerInfo ->
                                startProfileDialog(streamerInfo)
                            }
                        }, ConnectedGirlProfileAction(liveCgConnInfo, this))
                        // The connecting state records a start time but starts no countdown,
                        // unlike the PK branch.
                        livePkManager.pkDuration = System.currentTimeMillis()

                        // A failure while building or sending the log event is caught, so it
                        // cannot stop the PK setup.
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put(LogKeys.getStreamerUdidKey(), enterLive?.streamerInfo?.udid ?: "")
                            jsonObject.put(LogKeys.getCountryKey(), enterLive?.streamerInfo?.country ?: "")
                            AnalyticsManager.getInstance().reportEvent(SensorsLogSender.Events.live_broadcast_CGlink_enter, jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                PkStateKeys.pking -> {
                    //pk
                    if (livePkView == null) {
                        livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                        livePkView?.let { livePkView ->
                            LivePkManager.instance.bindViews(livePkView)
                        }
                    }

                    LivePkManager.instance.let { livePkManager ->

                        livePkManager.bindData(enterLive?.streamerInfo, liveCgConnInfo.connectGirlInfo, {
                            enterLive?.streamerInfo?.let { streamerInfo ->
                                startProfileDialog(streamerInfo)
                            }
                        }, ConnectedGirlProfileDialogAction(liveCgConnInfo, this))

                        // curPkLeftSec is in seconds and the countdown takes ms: 90 s becomes
                        // 90000. A null value gives 0. With no pkInfo, no countdown starts.
                        liveCgConnInfo.pkInfo?.let { pkInfo ->
                            livePkManager.startCountDown(((pkInfo.curPkLeftSec
                                ?: 0) * 1000).toLong(), true)
                        }
                        livePkManager.pkDuration = System.currentTimeMillis()
                        livePkManager.startTime = System.currentTimeMillis()

                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put(LogKeys.getStreamerUdidKey(), enterLive?.streamerInfo?.udid ?: "")
                            jsonObject.put(LogKeys.getCountryKey(), enterLive?.streamerInfo?.country ?: "")
                            AnalyticsManager.getInstance().reportEvent(SensorsLogSender.Events.live_broadcast_CGlink_enter, jsonObject)
                            // On PK, both the link event and the PK event are sent with the same
                            // payload.
                            AnalyticsManager.getInstance().reportEvent(SensorsLogSender.Events.live_broadcast_PK_enter, jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // Made non-null so the prepends below are not skipped by the safe calls.
        if (enterLive?.liveMessageList == null) {
            enterLive?.liveMessageList = arrayListOf()
        }

        //系统文案
        enterLive?.officialMsg?.let { officialMsg ->
            enterLive?.liveMessageList?.add(0, createOfficialItem(officialMsg, enterLive?.liveTitle))
        }

        //liveTitle
        enterLive?.liveTitle?.let { liveTitle ->
            if (liveTitle.isNotEmpty()) {
                enterLive?.liveMessageList?.add(0, createLiveTitleItem(liveTitle))
            }
        }

        //加关注按钮
        if (createFollowItemRunnable == null) {
            createFollowItemRunnable = insertFollowItemTask
            ThreadUtils.postDelayed(createFollowItemRunnable!!, 10000L)
        }

        //60秒后创建系统送礼item
        createSystemInviteGiftItemRunnable?.let { ThreadUtils.postDelayed(it, 60000L) }

        val item = createWelcomeItem(CommonConfig.getInstance().getDeviceId2(), currentUserInfo)

        // The enter effect runs 2 s later, only if this view exists.
        findViewById<ViewGroup>(R.id.buy_user_cl)?.let { buyCl ->
            buyCl.postDelayed(enterEffectRunnable, 2000L)
        }

        // This prepends after the official text and the title were each put at index 0. The final
        // order is welcome, title, official text, then the messages from the server.
        enterLive?.liveMessageList?.add(0, item)

        // Made non-null before updateData reads the user list.
        if (enterLive?.liveUserList == null) {
            enterLive?.liveUserList = arrayListOf()
        }


        updateData()

        // 开始还是结束的状态布局切换
        if (enterLive?.liveStatus == LiveEndKeys.liveEnd) {
            // A null wait time counts as 0.
            willBackSoon(enterLive?.liveEndWaitSec ?: 0)
        } else {
            regainLiveUI()
        }

        val streamerUdid = enterLive?.streamerInfo?.udid ?: ""
        val streamerCountry = enterLive?.streamerInfo?.country ?: ""
        SensorsLogReporter.reportLiveEnter(streamerUdid, streamerCountry, inputChannel)
    }

    /**
     * This does nothing while there is no chat fragment.
     */
    override fun fetchMsg(msg: String?, count: Int?, isBlock: Boolean?) {
        chatFragment?.fetchMsg(msg, count, isBlock)
    }

    /**
     * Backed by Compose state, so setting tigerCoins recomposes anything that reads it.
     */
    private val tigerCoinsState = mutableStateOf("")

    /**
     * Backed by Compose state and starts as null; setting it recomposes readers.
     */
    private val luckyComboTimeState = mutableStateOf<Int?>(null)

    /**
     * Backed by Compose state and starts at 0.
     */
    private val luckyGiftNumState = mutableStateOf(0)

    /**
     * Backed by Compose state and starts at 0; each new value triggers recomposition of its
     * readers.
     */
    private val updateComboCountState = mutableStateOf(0)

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
        config.setCurrentLiveId(0)
        val pkManager: LivePkManager = LivePkManager.instance
        pkManager.setPkHidden(false)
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

    /** Pulses the task icon when the task's progress moved since the bean stored last time. */
    private fun updateGirlTaskIcon2Anime(bean: GirlTaskBean) {
        val icon = findViewById<ImageView>(R.id.iv_girl_task_icon) ?: return
        icon.visibility = View.VISIBLE
        if (girlTaskBean != null && bean.originProgress?.percent != girlTaskBean?.originProgress?.percent) {
            icon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200)
                .withEndAction { icon.animate().scaleX(1f).scaleY(1f).setDuration(200).start() }.start()
        }
    }

    private fun getColorDrawable(colorRes: Int): Drawable = ColorDrawable(ContextCompat.getColor(this, colorRes))

    /** The amount after its currency's symbol, e.g. 4.5 in USD gives "$4.50"; an unknown code is shown as given. */
    private fun Double?.formatCurrencySymbol(currency: String?): String {
        val symbol = try { java.util.Currency.getInstance(currency ?: "").symbol } catch (e: IllegalArgumentException) { currency ?: "" }
        return symbol + String.format(java.util.Locale.US, "%.2f", this ?: 0.0)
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

                                val dDrawable = taskProgressDrawable
                                // Reuses the progress layer list built on an earlier load;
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
                                        taskProgressDrawable = tarGetDrawable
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
                                    Logger.d("--updateheartview--", e.message)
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
                it.clickWithTrigger {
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
     * Every failure in here, including a malformed payload or a throw from any branch, is caught
     * and only printed, so a bad command never crashes the room. A null string or a parse result
     * of null is ignored.
     */
    fun handleCustomCommand(jsonStr: String?) {
        if (jsonStr == null) return
        try {
            val gson =
                ActivityViewManager.gson
            val model: CommandModel? = gson?.fromJson(
                jsonStr, CommandModel::class.java
            )
            if (model == null) return
            //断流
            if (model.type == CommandTypes.disconnectMikeType) {
                val bean = model.data
                if (bean?.anotherId.isNullOrEmpty()) return
                val anotherId = bean?.anotherId
                val anotherUdid =
                    enterLive?.streamerInfo?.udid
                // The command is acted on only when it names the streamer of this room. Commands
                // about other streamers are dropped.
                if (anotherId == anotherUdid) {
                    val text = resources.getString(R.string.pop_tips12)
                    val dismissHint = PopuWindowsHint.showConfirmDialog(
                        this@LiveRoomActivity,
                        text,
                        {},
                        {},
                        false,
                        false,
                        null,
                        null,
                        null,
                        null
                    )
                    // If the popup cannot be anchored, the error is swallowed and the disconnect
                    // below still runs.
                    try {
                        findViewById<ImageView>(R.id.mike_iv)
                            ?.let { dismissHint?.showAt(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    disconnectMike(true)
                }
            } else if (model.type == CommandTypes.connectMikeType) {
                //连麦成功（停止拉流，状态变为连麦成功，开始扣费，各项UI界面文案变更）
                val bean = model.data
                if (bean?.girlId.isNullOrEmpty()) return
                val girlId = bean?.girlId
                val girlUdid =
                    enterLive?.streamerInfo?.udid
                if (girlId == girlUdid) {
                    connectMikeStatus =
                        ConnectStates.connectSuccess
                    val connect_time = findViewById<TextureView>(R.id.live_user_camera)
                    connect_time?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.connect_status_tv)?.visibility =
                        View.GONE
                    //停止拉流
                    stopPullStream()
                    //开始拉流
                    pullStream(
                        pullStreamId, null, false,
                        enterLive?.roomInfo?.roomId ?: CommonConfig.instance.streamTitle
                    )
                    // Billing and the timer start only for a positive per-minute price. A free
                    // link shows no timer. The callback disconnects through the click path.
                    if (coinsPerConnMin > 0) {
                        //处理联系时长
                        findViewById<AppCompatTextView>(R.id.connect_time)?.visibility =
                            View.VISIBLE
                        consumeCoin(
                            coinsPerConnMin,
                            findViewById(R.id.connect_time),
                            { disconnectMikeClick(true) }, false, 0, false)
                    }
                }
            } else if (model.type == CommandTypes.mikeRequestType) {
                val bean = model.data
                if (bean?.girlId.isNullOrEmpty()) return
                val bean2 = model.data
                val girlId = bean2?.girlId
                val girlUdid =
                    enterLive?.streamerInfo?.udid
                if (girlId == girlUdid) {
                    // The prompt shows only from the none state. The status is set to connecting
                    // before the dialog so a repeated request cannot open a second prompt. While
                    // the status is still null, requests are ignored.
                    if (connectMikeStatus == ConnectStates.none) {
                        connectMikeStatus = ConnectStates.connecting
                        val text = resources.getString(R.string.pop_tips13)
                        val dismissHint = PopuWindowsHint.showConfirmDialog(
                            this@LiveRoomActivity,
                            text,
                            { connectMikeStatus = ConnectStates.none },
                            { mikeClick() },
                            false,
                            true,
                            null,
                            "No",
                            "Yes",
                            { connectMikeStatus = ConnectStates.none })
                        try {
                            findViewById<ImageView>(R.id.mike_iv)
                                ?.let { dismissHint?.showAt(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (model.type == CommandTypes.exitRoomType || model.type == CommandTypes.kickOutType) {
                //被关小黑屋等
                val msg = model.data?.msg
                if (msg != null) {
                    val dismissHint = PopuWindowsHint.showConfirmDialog(
                        this@LiveRoomActivity,
                        msg,
                        {},
                        {},
                        false,
                        false, null,
                        null,
                        resources.getString(R.string.ok),
                        { finish() })
                    try {
                        findViewById<ConstraintLayout>(R.id.container_play_new)?.let {
                            dismissHint?.showAt(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The stream stops and the room is left even when no message came with the
                // command. In that case no dialog is shown.
                stopPullStream()
                logOutRoom("exit")
            } else if (model.type == CommandTypes.taskFinishedType) {
                val bean = model.data
                bean?.apply {
                    try {
                        val jsObj: JSONObject = JSONObject()
                        // Missing fields are written as empty strings so every key is always
                        // present in the event.
                        jsObj.put(LogKeys.effectDayKey, effectDay ?: "")
                        jsObj.put(LogKeys.taskTypeKey, taskType ?: "")
                        jsObj.put(LogKeys.rewardTypeKey, rewardType ?: "")
                        EventReporter.getInstance()
                            .reportEvent(SensorsLogSender.Events.seven_days_task_finished, jsObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This only runs when the account is not flagged by isNewUser2.
                    if (!CommonConfig.instance.isNewUser2) {
                        CommonConfig.instance.autoRenew = true
                        RxBus.get().post("fwvs", CommonConfig.instance.isNewUser2)
                    }
                }
            } else if (model.type == CommandTypes.giftNoticeType) {
                // The two gift notice types differ only in the last flag passed.
                CommonConfig.instance.queryGiftStatus(
                    model.data.girlUdid,
                    model.data.notifyMsg,
                    model.data.windowShowSec,
                    false
                )
            } else if (model.type == CommandTypes.giftNoticeLongType) {
                CommonConfig.instance.queryGiftStatus(
                    model.data.girlUdid,
                    model.data.notifyMsg,
                    model.data.windowShowSec,
                    true
                )
            } else if (model.type == CommandTypes.inviteGameType) {
                inviteGameNotifyController?.show(
                    model.data.girlAvatar ?: "",
                    model.data.girlNickname ?: "",
                    model.data.notifyMsg ?: "",
                    model.data.gameType ?: ""
                ) { gameType ->
                    if (gameType.isNullOrEmpty()) {
                        showGameCenter()
                    } else {
                        commonHandleGame(
                            gameType,
                            pageUrl,
                            AppConfigHolder.gameCenterUrl,
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun hungOutFinishOtherPop() {
        finish()
    }

    /** Shows what a lucky gift paid back: the coins won, in a one-button hint over the room. */
    private fun showAlertDialog(coins: String, costType: String?) {
        val hint = PopuWindowsHint.createHint(this, getString(R.string.lucky_on_winning), "+$coins", getString(R.string.button_ok), {}, true)
        container_play_new?.let { hint.showAt(it) }
    }

    fun hideLoading() {
        // Dismissing can throw once the window is gone, so errors here are only printed.
        try {
            loading?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(tags = [Tag("UPDATE_GAME_CENTER_LIST")], thread = EventThread.MAIN_THREAD)
    fun initGameCenterView(s: String) {
        // The entry is hidden whenever the game list is null or empty.
        if (CommonConfig.instance.gameList.isNullOrEmpty()) {
            findViewById<ImageView?>(R.id.game_center_iv)?.visibility =
                View.GONE
        } else {
            findViewById<ImageView>(R.id.game_center_iv)?.visibility =
                View.VISIBLE
            val url: Int = R.drawable.game_center_anim
            val requestListener = object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The animation plays one time and does not loop. Returning false lets Glide
                    // still put the drawable on the view.
                    resource?.setLoopCount(1)
                    resource?.registerAnimationCallback(GameCenterAnimationCallback(resource, this@LiveRoomActivity))
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // If the animation fails to load, the static icon is set instead.
                    findViewById<ImageView?>(R.id.game_center_iv)?.setImageResource(R.drawable.icon_live_game)
                    return false
                }
            }
            Glide.with(this).asGif()
                .load(url)
                .addListener(requestListener)
                .into(findViewById<ImageView?>(R.id.game_center_iv))
        }
    }

    fun hidePrivateMsgDetailList() {
        val privateMsgDetailRootFl = findViewById<FrameLayout?>(R.id.private_msg_detail_root_fl)
        privateMsgDetailRootFl?.visibility = View.GONE
        hideSoftInput()
        // -1 marks that no chat is open.
        CommonConfig.instance.chatId = -1
        if (chatFragment != null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss avoids a throw if this runs after the state is saved. The
            // reference is cleared so the next open builds a new fragment.
            beginTransaction.remove(chatFragment!!).commitAllowingStateLoss()
            chatFragment = null
        }
    }

    fun hidePrivateMsgList() {
        val privateMsgRootFl = findViewById<FrameLayout?>(R.id.private_msg_root_fl)
        privateMsgRootFl?.visibility = View.GONE
    }

    fun initInviteNotifyView() {
        // A ViewStub inflates only once and then leaves the hierarchy, so its root is cached. Both
        // steps are guarded, which makes repeated calls harmless.
        if (inviteNotifyRootView == null) {
            val viewStub = findViewById<ViewStub?>(R.id.invite_game_notify)
            inviteNotifyRootView = viewStub?.inflate()
        }

        if (inviteGameNotifyController == null) {
            inviteGameNotifyController = inviteNotifyRootView?.let {
                InviteGameNotifyController(it)
            }
        }
    }

    fun initNotifyView() {
        if (notifyRootView == null) {
            val viewStub = findViewById<ViewStub?>(R.id.vs_all_station_notify)
            notifyRootView = viewStub?.inflate()
        }

        if (allStationNotifyController == null) {
            allStationNotifyController = notifyRootView?.let {
                // The banner width is cachedDimension minus 42.4dp in pixels. For example, at
                // density 3 that is 1080 − about 127 = about 953 px.
                val noticeWidth = CommonConfig.instance.cachedDimension - DensityUtils.dp2px(42.4f)
                NoticeBanner(it, noticeWidth)
            }
        }
        // The second banner is inflated and sized the same way as the first.
        if (notifyRootView2 == null) {
            val viewStub = findViewById<ViewStub?>(R.id.all_station_notify2)
            notifyRootView2 = viewStub?.inflate()
        }

        if (allStationNotifyController2 == null) {
            allStationNotifyController2 = notifyRootView2?.let {
                val noticeWidth = CommonConfig.instance.cachedDimension - DensityUtils.dp2px(42.4f)
                NoticeBanner(it, noticeWidth)
            }
        }
    }

    fun initTitleAudience(){


        // Reverse layout puts the first audience avatar at the right end.
        head_audience_rv?.layoutManager = LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                true
        )

        val headAudienceAdapter = HeadAudienceAdapter(object :
            HeadAudienceAdapter.OnUserClickListener {
            override fun onUserClick(item: UserInfo) {
                enterLive?.let {
                    AudienceListBottomSheetDialog.newInstance(
                        it, roomType, RankAudienceKeys.audience
                    ).show(
                        supportFragmentManager, "AudienceListBottomSheetDialog"
                    )
                }

            }

        })
        head_audience_rv?.adapter = headAudienceAdapter
        val userList = enterLive?.liveBuyUserList
        if (userList != null) {
            headAudienceAdapter.update(userList)
        }

        // add item 的分割线
        val spaceDecoration = SpaceItemDecoration(
                DensityUtils.dp2px(3f), 0
        )
        // Items are spaced 3dp apart, with no extra space after the last one.
        spaceDecoration.lastItemPadding = false
        head_audience_rv?.addItemDecoration(spaceDecoration)
        head_audience_rv?.requestLayout()
        head_audience_rv?.invalidate()

        iv_audience_more?.clickWithTrigger {
            enterLive?.let {
                AudienceListBottomSheetDialog.newInstance(
                    it, roomType, RankAudienceKeys.audience
                )
                        .show(
                            supportFragmentManager, "AudienceListBottomSheetDialog"
                        )
            }
        }

        val rank_top_rv_adapter = rv_rank_top?.adapter as? RankTopAdapter
        // This local shadows the field, so the field is reached through this@LiveRoomActivity.
        var topUserAvatarList = enterLive?.topUserAvatarList
        // if topUserAvatarList==null or empty，clear this one。otherwise take the room's topUserAvatarList.
        if (topUserAvatarList.isNullOrEmpty()) {
            this@LiveRoomActivity.topUserAvatarList.clear()
        } else {
            topUserAvatarList = enterLive?.topUserAvatarList
            if (topUserAvatarList != null) {
                this@LiveRoomActivity.topUserAvatarList = topUserAvatarList
            }
        }
        // If the rank view has no RankTopAdapter, the safe cast yields null and no update happens.
        rank_top_rv_adapter?.update(this@LiveRoomActivity.topUserAvatarList)

        iv_audience_rank?.clickWithTrigger {
            enterLive?.let {
                AudienceListBottomSheetDialog.newInstance(
                    it, roomType, RankAudienceKeys.rank
                )
                        .show(
                            supportFragmentManager, "AudienceListBottomSheetDialog"
                        )
            }
        }
    }

    /**
     * 刷新聊天界面
     * @param msg
     */
    fun insertMsg(msg: LiveMessage, isMessageCache: Boolean) {
        if (chat_list != null) {
            val adapter = chat_list?.adapter
            if (adapter != null) {
                (adapter as LiveRoomChatAdapter).insertMsg(msg, isMessageCache)
                msgListScrollToBottom()
            }
        }
    }

    fun insertMsgAll(msg: ArrayList<LiveMessage>, isMessageCache: Boolean) {
        // An empty batch returns at once, leaving the adapter and the pending list unchanged.
        if (msg.size <= 0) {
            return
        }
        if (chat_list != null) {
            val adapter = chat_list?.adapter
            if (adapter != null) {
                (adapter as LiveRoomChatAdapter).insertMsgAll(msg, isMessageCache)
                msgListScrollToBottom(true)
            }
        }
        // The pending list is cleared after any non-empty batch, even when no adapter was
        // attached.
        liveMessageList.clear()
    }

    fun insertTicketMessage(user: UserInfo?) {
        if (user != null) {
            val priceMsg = LiveMessage()
            priceMsg.messageType = MessageType.TICKET_BUY
            // The ticket notice goes through the chat cache path. A null user adds nothing.
            priceMsg.textMessage = (TextMessage(0, "bought the ticket to watch live."))
            priceMsg.senderInfo = user
            isCacheLiveChatData(priceMsg)
        }

    }

    fun leaveLiveRoom() {
        // The flag makes leaving run once: later calls skip stopping the stream and logging out of
        // the room again.
        if (!isLeaveRoom) {
            isLeaveRoom = true
            stopPullStream()
            logOutRoom("3")
        }
    }

    /**
     * 退出语音房间
     * STATEMENT:退出语音房间
     */
    fun logOutRoom(type: String) {
        Logger.e(TAG, "logOutRoom")
        val streamerId = enterLive?.streamerInfo?.udid
        // The linked-streamer UDID is cleared only when it belongs to this room's streamer, so a
        // link to another streamer is left alone.
        if (streamerId == CommonConfig.getInstance().getLinkedStreamerUdid()) {
            CommonConfig.getInstance().setLinkedStreamerUdid("")
        }
        val rangeRoomId = enterLive?.roomInfo?.roomId
        if (rangeRoomId != null) {
            // When the room ID equals the stored stream title, the engine stays in the room and
            // only a warning is logged, so a linked session on this main room keeps running.
            if (CommonConfig.getInstance().getStreamTitle() == rangeRoomId) {
                Logger.w(
                        TAG, "主房间号连麦结束不能退出 roomId:" + rangeRoomId
                )
            } else {
                Logger.e(TAG, "logoutRoom roomId:" + rangeRoomId)
                engine?.logoutRoom(rangeRoomId)
            }
        }

    }

    fun loginMultiRoomFailedHandle(code: Int) {
        // For error code 1002061 the app logs into the room again through CommonConfig and then
        // calls login() here.
        if (1002061 == code) {
            CommonConfig.getInstance().loginRoom()
            login()
        } else if (CommonConfig.getInstance().getSecondaryIds().contains(code)) {
            if (!CommonConfig.getInstance().getConfigData()?.callFailedDesc.isNullOrEmpty()) {
                val popupDialog = PopuWindowsHint.createHint(this@LiveRoomActivity,
                        CommonConfig.getInstance().getConfigData()?.callFailedDesc.toString()
                        , {}, {}
                        , false, false)
                // A failure to show the hint is printed, not thrown, so the error handler never
                // crashes the activity.
                try {
                    popupDialog.showAt(container_play_new)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 付费直播相关
     */
    fun livePayPopShow() {
        val subTaskGameBean = GameOptionEntity(
                this@LiveRoomActivity.enterLive?.admGiftId ?: 0, 1
        )
        subTaskGameBean.giftId = this@LiveRoomActivity.enterLive?.admGiftId ?: 0
        subTaskGameBean.desc = this@LiveRoomActivity.enterLive?.paidLiveDesc ?: ""
        subTaskGameBean.setTitle("")
        livePayPop = PopuWindowsHint.createLivePayPop(this@LiveRoomActivity, subTaskGameBean,
                {
                    // close
                    resetWindow()
                    finish()
                },
                {
                    // With no known ticket gift, the popup just closes and nothing is sent.
                    val gift = enterLive?.let { GiftImageLoader.findGiftById(it.admGiftId.toLong()) }
                    if (gift == null) {
                        resetWindow()
                        livePayPop?.close()
                    } else {
                        // The ticket is sent only when getPageSize() is at least the gift's coins.
                        // For example, 60 against a 60-coin gift sends it, but 50 opens the buy
                        // popup and leaves this popup open.
                        if (CommonConfig.getInstance()
                                        .getPageSize() >= (gift?.getCoins() ?: 0)
                        ) {
                            //发送付费直播票务礼物
                            sendGift(
                                    gift, this.enterLive?.streamerInfo, true
                            )
                            resetWindow()
                            livePayPop?.close()
                        } else {
                            showBuyPop("coinsBuyGift", 1, true, false, this@LiveRoomActivity.enterLive?.streamerInfo?.udid, this@LiveRoomActivity.enterLive?.streamerInfo?.country?:"")
                        }
                    }
                },
                "Close"
                , "Buy Paid Live Ticket"
        )
        try {
            val container = container_play_new
            if (container != null) {
                livePayPop?.showAtLocation(container, Gravity.CENTER, 0, 0)
                // The window is darkened only after the popup is shown, and each close path calls
                // resetWindow() to undo it.
                darkWindow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun livePayTimeStart(millis: Int) {
        // A negative time shows neither the hint nor the clock. Zero still starts the countdown.
        if (millis < 0) {
            return
        }
        val mPopupDialog = PopuWindowsHint
                .showConfirmDialog(this@LiveRoomActivity
                        , resources.getString(R.string.pop_tips16, "$millis")
                        , {}, {}
                        , true, false, confirmText = resources.getString(R.string.pop_tips17)
                )
        try {
            val container = container_play_new
            if (container != null && mPopupDialog != null) {
                mPopupDialog.showAt(container)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        paid_clock_view?.setVisibility(View.VISIBLE)
        // When the countdown ends, the stream is stopped before the ticket popup appears.
        paid_clock_view?.setCountDownMills(
                millis
        ) {
            stopPullStream()
            livePayPopShow()
        }
    }

    fun mikeClick() {
        val permissions = SystemUtil.getRequiredPermissions()
        // Joining the live asks for the camera and microphone first.
        RxPermissions(this@LiveRoomActivity).request(*permissions).subscribe({ granted ->
            onMikeClickResult(this, granted)
        }, { throwable -> throwable?.printStackTrace() })
    }

    fun loadLiveEndRecGirlList() {
        ApiManager.getApi().loadLiveEndRecList(0, 20)
                .compose(RxSchedulers.ioToMainTransformer()).subscribe(
                        { onLiveEndRecGirlListLoaded(this, it) },
                        { onLiveEndRecGirlListError(this, it) }, {
                }, { onLiveEndRecGirlListSubscribed(this, it) }
        )
    }

    fun msgListScrollToBottom(isForceSrcoll: Boolean = false) {
        Logger.e(TAG, "isForceSrcoll:" + isForceSrcoll)
        // Posting lets the scroll run after the inserted rows are laid out.
        chat_list?.post {
                scrollChatListToBottom(this, isForceSrcoll)
        }
    }

    /**
     * Tears down everything tied to the current room before switching, so the order matters: the
     * leave calls below still read the previous room's roomType and enterLive, which must not be
     * overwritten first.
     */
    fun nextLiveRoomInitData(item: LiveRecommendItem, context: Context, inputChannel: String, isSwipe: Boolean = false, source: String? = null) {
        inviteGameNotifyController?.reset()
        screenshotTimer?.cancel()
        screenshotTimer = null
        stopConnectLog()
        // Cancels pending runnables so a follow or invite-gift item queued for the old room cannot
        // appear in the next one.
        LivePkManager.instance.dismissPkView()
        createFollowItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createFollowItemRunnable = null
        }
        createSystemInviteGiftItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createSystemInviteGiftItemRunnable = null
        }
        // 清理上个直播间的信息
        closeBigGiftMp4Animation()
        clearCombo()
        giftAnimator?.clear()
        leaveLiveRoom()
        // roomType still holds the previous room's value here; it is only reassigned from the new
        // item further down.
        if (roomType == LiveRoomKeys.multiRoom) {
            leaveMultRoom()
        } else {
            enterLive?.roomInfo?.roomId?.let {
                leaveRoom(it)
            }
        }
        // 初始化下个直播间信息
        this.liveRecommendItem = item
        liveRecommendItem?.let { item ->
            footView?.visibility = View.INVISIBLE
            // 这里也需要重新初始化数据 (roomType)
            roomType = item.roomInfo?.roomType ?: LiveRoomKeys.liveRoom
            if (roomType == LiveRoomKeys.multiRoom) {
                // A missing liveId becomes 0, and multi rooms are entered without a streamer udid.
                multRoomLiveId = item.roomInfo?.liveId ?: 0
                enterLiveRoom("")
            } else {
                // When the streamer has no udid, no room is entered, though the loading views
                // below are still shown.
                item.streamerInfo?.udid?.let { udid ->
                    enterLiveRoom(udid, isSwipe, source ?: "")
                }
            }
            // 滑动过程loading
            kotlin.run {
                findViewById<ImageView>(R.id.iv_next_loading)?.translationY = 0f
                findViewById<ImageView>(R.id.iv_next_loading)?.visibility = View.GONE
                val context = ActivityViewManager.appContext
                val cacheHeat = R.drawable.show_blur
                // The blurred avatar is loaded with the memory cache skipped, and the placeholder
                // and error image are both the stock blur drawable.
                ImageLoader.with(context)
                    .load(ImageUrl(item.streamerInfo?.avatar))
                    .placeholder(cacheHeat)
                    .error(cacheHeat)
                    .skipMemoryCache(true)
                    .transform(CenterCrop(), BlurTransformation(25, 5))
                    .into(findViewById<ImageView>(R.id.iv_away_bg))
                // 进场loading
                findViewById<ImageView>(R.id.loading_iv)?.visibility = View.VISIBLE
                ImageLoader.with(context)
                    .load(ImageUrl(item.streamerInfo?.avatar))
                    .placeholder(cacheHeat)
                    .error(cacheHeat)
                    .skipMemoryCache(true)
                    .transform(CenterCrop(), BlurTransformation(25, 5))
                    .into(findViewById<ImageView>(R.id.loading_iv))
                findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.VISIBLE
                // This avatar has no placeholder, only the error image, and is cropped to a circle
                // with a white border.
                ImageLoader.with(context)
                    .load(ImageUrl(item.streamerInfo?.avatar))
                    .error(cacheHeat)
                    .skipMemoryCache(true)
                    .transform(CircleCropTransformation(this@LiveRoomActivity, 4, Color.parseColor("#ffffff")))
                    .into(findViewById<ImageView>(R.id.iv_loading_circle))
            }
        }
        // The spinner view is made visible only once the animation has loaded; on error nothing is
        // shown and the failure is only logged.
        SVGAParser(this).decodeFromAssets("room_loading.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
                Logger.e(TAG, "room_loading:onError")
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger.e(TAG, "room_loading:onComplete")
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.setVideoItem(videoItem)
                // 100 loops keep the spinner running through a long load; stepToFrame(0, true)
                // restarts playback from the first frame.
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.loops = 100
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.stepToFrame(0, true)
            }
        })
        this.inputChannel = inputChannel
    }

    /**
     * Each open layer consumes Back in turn: tiger game, lottery, private message detail, private
     * message list. Only when none is open does the room itself react.
     */
    override fun onBackPressed() {
        if (tigerFragment?.onBackPressed() == true) {
            updateTigerLapNum()
            return
        }
        if (lotteryGameFragment?.onBackPressed() == true) {
            return
        }
        if (findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility == View.VISIBLE) {
            hidePrivateMsgDetailList()
            return
        }

        if (findViewById<FrameLayout>(R.id.private_msg_root_fl)?.visibility == View.VISIBLE) {
            hidePrivateMsgList()
            return
        }

        // Picture-in-picture needs API 26 or newer and a room that is still live. Otherwise Back
        // shows the exit popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && liveStatus == LiveEndKeys.living) {
            // A hidden loading cover means the stream is already on screen, so there is something
            // to show in the small window.
            if (findViewById<ImageView>(R.id.loading_iv) != null && findViewById<ImageView>(R.id.loading_iv).visibility == View.GONE) {
                val configData = CommonConfig.instance.getConfigData()
                if (configData?.showLiveSmallWindow == true && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    // If entering picture-in-picture throws, the user still gets the exit popup,
                    // and the exception is reported to the crash service.
                    try {
                        ActivityViewManager.clearViews(this)
                        // Portrait or square video uses 9:16 and landscape uses 9:8. For example,
                        // 720x1280 gives 9:16 and 1280x720 gives 9:8.
                        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(9, if (videoWidth <= videoHeigh) 16 else 8)).build())
                    } catch (e: Exception) {
                        showExitPopu()
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                    }
                } else {
                    showExitPopu()
                }
            } else {
                showExitPopu()
            }
        } else {
            showExitPopu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Config is made ready before the layout and initData, which read values from it.
        CommonConfig.instance.ensureLoaded()
        CommonConfig.instance.loadIfNeeded()
        setContentView(R.layout.activity_live_room)
        CommonConfig.instance.setSearchKeyword(PkStateKeys.living)
        // Keeps the display awake while the stream plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        initData()
        initView()
        initSdk()
    }

    /**
     * Stops timers, animations and queued runnables, so none of them fires against a destroyed
     * activity.
     */
    override fun onDestroy() {
        giftAnimator?.release()
        Logger.e(TAG, "onDestroy")
        inviteTime?.cancel()
        timer?.cancel()
        ViewAnimator.cancelAnimation()
        findViewById<LiveClockView>(R.id.paid_clock_view)?.release()
        findViewById<SVGAImageView>(R.id.coins_scatter_svga)?.stopAnimation()
        super.onDestroy()
        followModule?.dispose()
        giftInviteControl?.release()
        FlyMessageAnimator.clear()
        HighLevelEffectQueue.reset()
        screenshotTimer?.cancel()
        screenshotTimer = null
        createFollowItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createFollowItemRunnable = null
        }
        createSystemInviteGiftItemRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            createSystemInviteGiftItemRunnable = null
        }
        cancelLoadLiveEndRecGirlListRunnable()
        closeBigGiftMp4Animation()
        clearCombo()
    }

    /**
     * Keyboard changes are ignored while the private message detail is open.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility == View.VISIBLE) {
            return
        }
        Logger.e(TAG, "onKeyboardHeightChanged")
        // A positive height means the keyboard is up. The chat input, tip bar and chat list are
        // all lifted by the keyboard height plus xHeight.
        if (height > 0) {//弹起
            isKeyboardShow = true
            findViewById<CannotInputEditText>(R.id.edit_fake)?.visibility = View.GONE
            val luckyNotice = CommonConfig.instance.getLuckyNotice()
            if (luckyNotice == null || luckyNotice.isEmpty()){
                findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
            }else{
                findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
            }
            val labelList = CommonConfig.instance.getLabelList()
            if (labelList != null) {
                if (labelList.contains(authorType ?: "")) {
                    // The real chat input is shown only when authorType is in the configured label
                    // list.
                    findViewById<ConstraintLayout>(R.id.chat_layout).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.chat_layout).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.chat_layout).visibility = View.GONE
            }
            // A duration of 0 moves the views at once instead of animating.
            findViewById<ConstraintLayout>(R.id.chat_layout).animate().translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            findViewById<LinearLayout>(R.id.msg_tip).animate().translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate().translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            chat_list?.animate()?.translationY(-(height + xHeight).toFloat())?.setDuration(0)?.start()
            findViewById<EditText>(R.id.input_msg)?.requestFocus()
        } else {//收回
            isKeyboardShow = false
            // A zero or negative height means the keyboard is closed, and its absolute value is
            // kept as xHeight for the next lift. For example, -48 stores 48, so a later 800 px
            // keyboard raises the views by 848.
            xHeight = Math.abs(height)
            val labelList = CommonConfig.instance.getLabelList()
            if (labelList != null) {
                if (!labelList.contains(authorType ?: "")) {
                    findViewById<CannotInputEditText>(R.id.edit_fake).visibility = View.GONE
                }
            } else {
                findViewById<CannotInputEditText>(R.id.edit_fake).visibility = View.GONE
            }
            findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE//luckyNotice
            findViewById<ConstraintLayout>(R.id.chat_layout).animate().translationY(0f).start()
            findViewById<LinearLayout>(R.id.msg_tip).animate().translationY(0f).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate().translationY(0f).start()
            chat_list?.animate()?.translationY(0f)?.start()
        }
    }

    override fun onPause() {
        isResume = false
        Logger.e(TAG, "onPause")
        // Detaching the listener stops keyboard callbacks while the activity is not in the
        // foreground.
        keyboardHeightProvider?.setKeyboardHeightListener(null)
        super.onPause()
        disconnectMikeClick(false)
    }

    /**
     * Entering picture-in-picture hides the room overlays and PK views; leaving restores them.
     * bottom_bg stays hidden in both directions.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        Logger.e(TAG, "onPictureInPictureModeChanged newConfig.screenWidthDp:" + newConfig.screenWidthDp + " isInPictureInPictureMode:" + isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            autoSizeApply(true)
            findViewById<ConstraintLayout?>(R.id.play_layout)?.visibility = View.GONE
            findViewById<View?>(R.id.top_bg)?.visibility = View.GONE
            findViewById<View?>(R.id.bottom_bg)?.visibility = View.GONE
            val clearScreenLayout = findViewById<ClearScreenLayout?>(R.id.clear_screen)
            if (clearScreenLayout?.isCleared() == true) {
                findViewById<TextView?>(R.id.tv_display_screen)?.visibility = View.GONE
            }
            LivePkManager.instance.hideAllPkViews()
            // Only landscape video (width greater than height) is moved. It goes into
            // cl_texture_root at index 0, so it sits beneath the other children and fills the
            // small window.
            if (videoWidth > videoHeigh) {
                val texture = findViewById<TextureView?>(R.id.live_stream_camera)
                val parent: ViewParent? = texture?.getParent()
                val viewGroup: ViewGroup? = parent as? ViewGroup
                // The texture must be detached from its current parent first, because addView
                // fails on a view that already has a parent.
                viewGroup?.removeView(findViewById<TextureView?>(R.id.live_stream_camera))
                val params = ConstraintLayout.LayoutParams(-1, -1)
                val clTextureRootContainer = findViewById<ConstraintLayout?>(R.id.cl_texture_root)
                val live_stream_camera = findViewById<TextureView?>(R.id.live_stream_camera)
                clTextureRootContainer?.addView(live_stream_camera, 0, params)
            }
        } else {
            findViewById<ConstraintLayout?>(R.id.play_layout)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.top_bg)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.bottom_bg)?.visibility = View.GONE
            val clearScreenLayout2 = findViewById<ClearScreenLayout?>(R.id.clear_screen)
            if (clearScreenLayout2?.isCleared() == true) {
                findViewById<TextView?>(R.id.tv_display_screen)?.visibility = View.VISIBLE
            }
            // PK views are restored on every exit except when pendingText equals the living state.
            if (CommonConfig.getInstance().pendingText != PkStateKeys.instance.living) {
                LivePkManager.instance.restorePkViews()
            }
            Logger.e(TAG, "lifecycle.currentState:" + lifecycle.currentState)
            // A CREATED state here means the activity is no longer started when picture-in-picture
            // ends. In that case the room is torn down: the stream stops, the room is logged out,
            // LEAVE_LIVE_ROOM is posted and the activity finishes.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                stopPullStream()
                logOutRoom("exit")
                RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
                finish()
            }
            ThreadUtils.postDelayed({ restoreLiveChatData(this) }, 500L)
            // This moves the landscape texture back into cl_pk_texture_root at index 0, undoing
            // the move made on entry.
            if (videoWidth > videoHeigh) {
                val texture2 = findViewById<TextureView?>(R.id.live_stream_camera)
                val parent2: ViewParent? = texture2?.getParent()
                val viewGroup2: ViewGroup? = parent2 as? ViewGroup
                viewGroup2?.removeView(findViewById<TextureView?>(R.id.live_stream_camera))
                val clvideoTextureRootContainer = findViewById<ConstraintLayout?>(R.id.cl_pk_texture_root)
                val live_stream_camera2 = findViewById<TextureView?>(R.id.live_stream_camera)
                clvideoTextureRootContainer?.addView(live_stream_camera2, 0, ConstraintLayout.LayoutParams(-1, -1))
            }
        }
    }

    override fun onResume() {
        // This is set before super.onResume(), so anything run during the base call already sees
        // the activity as resumed.
        isResume = true
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightListener(this)
        msgListScrollToBottom(true)

        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFallbackLibrary())
        SensorsLogReporter.setFallbackSourceChannel(ChannelKeys.sourceChannel)
        // The current default previous page is saved as the special previous page before it is
        // overwritten with the default trigger page. Swapping these two calls would lose the old
        // value.
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultTriggerPage())
        SensorsLogReporter.setSourceChannel(ChannelKeys.sourceChannel)
    }

    override fun onStart() {
        super.onStart()

        // Full stream setup runs only for multi rooms; other rooms only re-pull a stream that
        // onStop stopped while it was playing. With no roomId, the stream is pulled directly by
        // streamId, and the room title falls back to streamTitle when roomId is null. Otherwise
        // login() handles it.
        if (roomType == LiveRoomKeys.multiRoom) {
            eventHandler?.let {
                CommonConfig.getInstance().zegoEventHandler = it
            }
            if (enterLive?.roomInfo?.roomId.isNullOrEmpty()) {
                enterLive?.roomInfo?.streamId?.let {
                    pullStreamId = it
                    pullStream(it, enterLive?.roomInfo?.streamUrl ?: "", true, enterLive?.roomInfo?.roomId ?: CommonConfig.getInstance().streamTitle)
                }
            } else {
                login()
            }
            if (enterLive?.roomInfo?.streamId.isNullOrEmpty()){
                Logger.e(TAG, "no pull Steam id")
            }
        } else if (resumePullOnStart) {
            resumePullOnStart = false
            enterLive?.roomInfo?.streamId?.let {
                pullStreamId = it
                pullStream(it, enterLive?.roomInfo?.streamUrl ?: "", true, enterLive?.roomInfo?.roomId ?: CommonConfig.getInstance().streamTitle)
            }
        }
        // The room status is checked immediately and once more after 3000 ms.
        checkRoomStatusCallingUdid()
        checkRoomStatusCallingUdidRunnable?.let { ThreadUtils.postDelayed(it, 3000L) }
    }

    override fun onStop() {
        Logger.e(TAG, "onStop")
        super.onStop()
        // The pull stream stops whenever the activity is stopped and is pulled again in onStart
        // for multi rooms, and for other rooms when it was playing.
        resumePullOnStart = isPullingStream && roomType != LiveRoomKeys.multiRoom
        stopPullStream()

        // The same runnable instance is stored in a field, so this call cancels the check
        // scheduled in onStart.
        checkRoomStatusCallingUdidRunnable?.let { ThreadUtils.removeCallbacks(it) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    //接收 COIN_OUT_POP
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("COIN_OUT_POP")])
    fun openCoinFinishPop(action: String) {
        // The action value is ignored. The popup opens only while the activity is in front.
        if (isFront) {
            openCoinFinishPop()
        }
    }

    /**
     * For example, "5" becomes "free: 5".
     */
    fun partyFreeText(value: String): String = "free: $value"

    fun privateCall() {
        // This flag blocks overlapping requests. It is cleared in onNext and onError.
        if (isloadingRecGirl) return
        isloadingRecGirl = true
        enterLive?.streamerInfo?.udid?.let { udid ->
            ApiManager.getApi()
                    .videoCallRecList(udid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GirlList> {
                        override fun onSubscribe(d: Disposable) {
                            // Adding the subscription to compositeDisposable ties it to the
                            // activity's disposables.
                            compositeDisposable?.add(d)
                        }

                        override fun onNext(value: GirlList) {
                            isloadingRecGirl = false
                            // An empty or null list shows the same toast as a failed request.
                            if (value.itemList.isNullOrEmpty()) {
                                ToastUtils.instance.show("Ops! No girl is calling now.")
                            } else {
                                showRecommendGirl(value.itemList, value.desc)
                            }
                        }

                        override fun onError(e: Throwable) {
                            isloadingRecGirl = false
                            ToastUtils.instance.show("Ops! No girl is calling now.")
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }

    override fun setCustomDensity(activity: Activity, application: Application) {
        val displayMetrics = application.resources.displayMetrics
        // These metrics are read and stored before super.setCustomDensity runs, so they hold the
        // values as they stood before that call.
        CommonConfig.getInstance().discountRate = displayMetrics?.scaledDensity
        CommonConfig.getInstance().scoreFactor = displayMetrics?.density
        CommonConfig.getInstance().rankValue = displayMetrics?.densityDpi

        super.setCustomDensity(activity, application)
    }

    fun setCountDown(time: Long) {
        // Any running countdown is cancelled first, so only one SpecialOfferCountdownTimer runs at
        // a time.
        timer?.cancel()
        timer = SpecialOfferCountdownTimer(time, this)
        timer?.start()
    }

    @Synchronized
    fun setLiveChatData(msgData: ArrayList<LiveMessage>, isAll: Boolean, isRefresh: Boolean) {
        if (isAll) {
            insertMsgAll(msgData, isRefresh)
        } else {
            // When isAll is false only the first message is inserted, so the list must hold at
            // least one item or this throws. The method locks on the activity, so inserts from
            // different threads never interleave.
            insertMsg(msgData[0], isRefresh)
        }
    }

    fun showBuyPop(myBuyType:String,myEventType: Int, isAnchor: Boolean, vip_unlock: Boolean, chatId: String?,anotherCountry:String="") {
        // The chatId parameter hides the private field of the same name. Any non-null value, even
        // an empty string, passes this check.
        if (chatId == null) return
        val title =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv21) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv22)
        val subTitle =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv23) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv24)

        /**弹窗 按钮文案 */
        var buyCoinsDialogBtn: String = ""
        if (myBuyType == "coinsBuyGift") {
            buyCoinsDialogBtn =
                resources.getString(R.string.Buy_Vip_And_Coins_tv25)
        } else if (coinsPerConnMin > 0) {
            buyCoinsDialogBtn = String.format(
                resources.getString(R.string.Buy_Vip_And_Coins_tv54),
                coinsPerConnMin.toString()
            )
        } else buyCoinsDialogBtn = resources.getString(R.string.Buy_Vip_And_Coins_tv55)

        val coinsBuyGiftType = if (myBuyType == "coinsBuyGift") {
            AppConfigHolder.getCoinsBuyGiftType()
        } else {
            "unlock_live_video"
        }

        val showAvatar = enterLive?.streamerInfo?.avatar ?: ""
        val buyTips = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv27)
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv28)
        }
        showBuyVipAndCoins(myEventType, 0, title, subTitle, buyCoinsDialogBtn, coinsBuyGiftType, chatId, showAvatar, "", buyTips, myBuyType, object : ViewUtils.ClickCallBack {
            override fun enoughClick(v: Int) {
            }
        }, object : BillingRepository.BuyCallBack {
            override fun buySuccess(code: Int) {
            }
            override fun buyFailed(reason: String) {
            }
        }, anotherCountry)
    }

    /**
     * coins不足弹窗 coins购买面板
     * @param myEventType coins不足时的面板样式
     */
    fun showBuyVipAndCoins(myEventType: Int, myPayMode: Int, buyReason: String) {

        if (isFinishing) return
        val mPageUrl = pageUrl
        val callBack = object : ViewUtils.ClickCallBack {
            override fun enoughClick(chooseType: Int) {
                // Choices 0 and 2 close the live room. Any other choice leaves it open.
                when(chooseType){
                    0 -> finish()
                    2 -> finish()
                }
            }
        }

        val popDismissListener = object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
                resetWindow()
                // 按是否已解锁记录该女孩的聊天解锁类型
                ThreadUtils.execute {
                    if (hasUnlock) {
                        CommonConfig.instance.updateChatStatus(
                            (girl?.authorId).toString(), getUnlockType3()
                        )
                    } else {
                        CommonConfig.instance.updateChatStatus(
                            (girl?.authorId).toString(), getUnlockType2()
                        )
                    }
                }
            }
        }
        val purchaseCallBack = object : BillingRepository.BuyCallBack {
            override fun buySuccess(buyType: Int) {
                // Any successful purchase marks the room unlocked. The dismiss listener reads this
                // flag later, so it picks unlock type 3 only if the purchase succeeded before the
                // popup closed.
                hasUnlock = true
                // Buy type 0 also broadcasts CHARGE_VIP over RxBus.
                if (buyType == 0) {
                    RxBus.get().post("CHARGE_VIP", "")
                }
            }

            override fun buyFailed(errMsg: String) {

            }
        }
        // For example, a lastSyncTime of 60 gives "Video Call (60 coins/min)".
        val token = "Video Call (" + CommonConfig.instance.lastSyncTime + " coins/min)"
        val authorId:String = girl?.authorId ?: ""
        // This falls back to the author id first, then the udid when a girl exists, and to "0"
        // when girl is null.
        val originUudi = girl?.authorId ?: if (girl != null) girl?.udid else "0"
        val url2 = AvatarCache.instance.checkUrl(originUudi, girl?.avatarList?.getOrNull(0)?.url ?: "")
        // This is the private Int field, not the String chatId parameter of showBuyPop, so it
        // stays 0 unless set elsewhere.
        val nChat = chatId
        val locale = girl?.locale ?: ""

        this.buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopup(this@LiveRoomActivity,
            mPageUrl,
            myEventType,
            myPayMode,
            "coinsPerVideoCall",
            callBack,
            popDismissListener,
            purchaseCallBack,
            token,
            "",
            "",
            buyReason,
            authorId,
            url2,
            "Hide my camera",
            "Buy more coins or vip to video call with her~",
            nChat,
            authorCountry = locale,
        )

        // The dim is undone by resetWindow in the dismiss listener.
        darkWindow()//弹窗布灰
        try {
            if (supportFragmentManager != null) {
                if (isFinishing || isDestroyed) return
                // While the keyboard is shown, the popup is shown 300 ms later instead of at once.
                // Both paths anchor it to edit_fake at the bottom.
                if (isKeyboardShow) {
                    ThreadUtils.postDelayed({
                        buyVipAndCoinPopup?.showAt(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
                    }, 300L)
                } else {
                    buyVipAndCoinPopup?.showAt(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun showCoinsRunOutPopup(){
        // The empty buy type selects the non-gift texts and "unlock_live_video". The empty chatId
        // still passes the null check.
        showBuyPop(
            "",1,true,false,""
        )
    }

    fun showConfirmConsumePopup(girl: Girl) {
        val config = CallPriceConfig()
        config.girl = girl
        // Only multi rooms replace the dialog message. Other room types keep the default text from
        // CallPriceConfig.
        if (roomType == LiveRoomKeys.multiRoom) {
            val message =
                "Private call ${CommonConfig.instance.lastSyncTime} coins/min. Are you sure " +
                        "to take her away to have a private sexy call now?"
            config.message = message
        }

        val callDialog = PopuWindowsHint.show(this, config, object : CallDialogListener {
            override fun onCancel() {
                SensorsLogReporter.reportConnectingCancel(girl.authorId, ActionSource.getCallSource())
            }

            override fun onConfirm() {
                // The call screen is opened before the confirm event is reported.
                toPlayVideoActivity(girl)

                SensorsLogReporter.reportConnectingGotIt(girl.authorId, ActionSource.getCallSource())
            }
        })
        // The dialog is shown only when play_layout exists in this layout and the helper returned
        // a dialog.
        findViewById<ConstraintLayout>(R.id.play_layout)?.also {
            callDialog?.showAtLocation(it, Gravity.CENTER, 0, 0)
        }
    }

    fun showConsumeAnimation() {
        // For example, a coinsPerConnMin of 5 shows " -5 ".
        findViewById<TextView>(R.id.consume_price)?.text = " -$coinsPerConnMin" + " "
        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.visibility = View.VISIBLE

        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.animate()?.run {
            alpha(1f)
            duration = 2000
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                }

                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.post {
                        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.visibility = View.GONE
                        // Resets alpha to 0.01 after hiding so that the next run fades in again
                        // from near transparent.
                        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.alpha = 0.01f
                    }
                    Logger.i(TAG, "onAnimationEnd: ")
                }

                // From API 26 the default two-argument callback delegates to the one-argument
                // onAnimationEnd, so calling super keeps the hide step running.
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    Logger.i(TAG, "onAnimationEnd2: ")
                    super.onAnimationEnd(animation, isReverse)
                }

                override fun onAnimationCancel(animation: Animator) {
                    Logger.i(TAG, "onAnimationCancel: ")
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    fun showExitDecreasePopu(tipText: String,
                             exitAction: () -> Unit,
                             continueAction: () -> Unit,
                             showTitle: Boolean) {
        // The popup is built once and reused. Its click handlers keep the exitAction and
        // continueAction from the first call, and later calls only update the title visibility and
        // the tip text.
        if (exitDecreasePopup == null) {
            val rootView = LayoutInflater.from(this).inflate(R.layout.exit_layout, null)
            exitDecreasePopupRootView = rootView
            val noButtonView = rootView.findViewById<TextView>(R.id.exit)
            val yesButtonView = rootView.findViewById<TextView>(R.id.ok)

            // The exit view is labelled "Yes" and runs exitAction. The ok view is labelled "No"
            // and runs continueAction.
            noButtonView.text = "Yes"
            yesButtonView.text = "No"

            noButtonView.clickWithTrigger { exitDecreasePopup?.dismiss(); exitAction.invoke() }
            yesButtonView.clickWithTrigger { exitDecreasePopup?.dismiss(); continueAction.invoke() }
            val activity = this
            exitDecreasePopup = PopupDialog.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(2).setContentView(rootView)
                    .setFocusAndOutsideEnable(true).setDimAmount(0.6f).setOutsideTouchable(false).setAnimationStyle(3)
                    .setOnDismissListener { onExitDecreasePopupDismiss(activity) }
        }
        val titleTV = exitDecreasePopupRootView?.findViewById<TextView>(R.id.title_tv)
        if (showTitle) titleTV?.visibility = View.VISIBLE
        else titleTV?.visibility = View.GONE
        val tipTV = exitDecreasePopupRootView?.findViewById<TextView>(R.id.tip)

        tipTV?.text = tipText
        Logger.e(TAG, "tip?.text" + tipTV?.text)


        try {
            exitDecreasePopup?.showAt(findViewById<ConstraintLayout?>(R.id.play_layout))
        } catch (e: Throwable) {

        }
    }

    fun showExitPopu() {
        // Multi-rooms get pop_tips14 and every other room type gets pop_tips15.
        val title = if (roomType == LiveRoomKeys.multiRoom) resources.getString(R.string.pop_tips14)
        else resources.getString(R.string.pop_tips15)
        val popup = PopuWindowsHint.showConfirmPopup(this, title, {
            // The stream is stopped and the room logged out before LEAVE_LIVE_ROOM is posted and
            // the activity finishes.
            stopPullStream()
            logOutRoom("exit")
            RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
            finish()
        }, {
        }, false, true, null, "Yes", "No")
        try {
            findViewById<ConstraintLayout>(R.id.play_layout)?.let { popup.showAt(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowEvent) {
        // Events for any other udid are ignored. A null isFollow changes nothing.
        if (followModel?.udid == enterLive?.streamerInfo?.udid) {
            if (followModel?.isFollow == true) {
                ImageLoader.with(findViewById<ImageView>(R.id.follow)).asGif().load(R.drawable.gif_room_followed).listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        showUnLike()
                        return false
                    }

                    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // The GIF plays once, and the unfollowed look returns when it ends.
                        resource?.setLoopCount(1)
                        // Below API M no end callback is registered, so showUnLike runs as soon as
                        // the resource is ready.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                override fun onAnimationEnd(drawable: Drawable?) {
                                    showUnLike()
                                }
                            })
                        } else {
                            showUnLike()
                        }
                        // Returning false lets Glide still place the resource into the follow
                        // view.
                        return false
                    }
                })
                        .into(findViewById<ImageView>(R.id.follow))

                // Only the first entry of externalGiftData is checked, and it is sent only if its
                // giftType is the follow category.
                if (enterLive?.showFollowFreeGift == true && externalGiftData.size > 0) {
                    val gift = externalGiftData[0]
                    if (gift.giftType == GiftCategoryKeys.follow) {
                        // currentToGiftUserInfo is set to the streamer before
                        // checkAvailableNumSendGift is called.
                        currentToGiftUserInfo = enterLive?.streamerInfo
                        this.checkAvailableNumSendGift(gift)
                    }
                }
                sendFollowMsg()
            } else if (followModel?.isFollow == false)
                showLike()
        }
    }

    @Subscribe(tags = [Tag("GAME_BIG_AWARD_NOTICE")], thread = EventThread.MAIN_THREAD)
    fun showGameBigAwardNotification(bean: BigAwardNoticeBean?) {
        if (bean != null) {
            allStationNotifyController2?.showBigAward(bean, EnterRoomOrGameAction(bean, this))
        }
    }

    fun showGameCenter() {
        val bottomSheetDialogFragment = GameCenterBottomSheetDialog.create()
        bottomSheetDialogFragment.setOnClickGameCenter(object : GameCenterBottomSheetDialog.GameClickListener {
            override fun onGameClick(gameInfo: GameInfo) {
                commonHandleGame(gameInfo.type, UserSession.uid, AppConfigHolder.channel)
            }
        })
        bottomSheetDialogFragment.show(
                supportFragmentManager, "GameCenterBottomSheetDialog")
    }

    @Subscribe(tags = [Tag("SHOW_GIFT_PAN")], thread = EventThread.MAIN_THREAD)
    fun showGiftPanAction(streamerName: String?) {
        // isCarRace must be set before initGiftPan, which builds the gift pan for the streamer.
        isCarRace = streamerName == GameKeys.carRace
        initGiftPan(enterLive?.streamerInfo)
    }

    fun showImageDetail(msg: ChatItem) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.live_chat_image_detail_layout, null)
        val gson = CommonConfig.getInstance().gson
        val chatContentModel = gson!!.fromJson(msg.content, ChatContentModel::class.java)
        view.findViewById<ImageView>(R.id.close).clickWithTrigger {
            imagePopup?.dismiss()
        }
        Logger.d("---", chatContentModel?.imageUrl.toString())
        val img = view.findViewById<ImageView>(R.id.img)
        // URLs that contain the substring go through getGlideListener. All others get the
        // placeholder and error drawables.
        if (chatContentModel?.imageUrl?.contains("akamai")!!) {
            ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(chatContentModel?.imageUrl))
                    .listener(getGlideListener(chatContentModel?.imageUrl ?: "", img, msg)).into(img)
        } else {
            ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(chatContentModel?.imageUrl)).placeholder(R.drawable.show_blur).error(R.drawable.error).into(img)
        }
        val activity = this
        // A new popup is built on every call. The close handler reads imagePopup when clicked, so
        // it acts on the latest popup.
        imagePopup = PopupDialog.create(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setAnimationStyle(2).setContentView(view).setFocusAndOutsideEnable(true).setDimAmount(0.6f).setOutsideTouchable(false).setAnimationStyle(3)
                .setOnDismissListener { onImageDetailDismiss(activity) }
        darkWindow()
        imagePopup?.showAt(findViewById<ConstraintLayout?>(R.id.play_layout))
    }

    fun showLike() {
        isFollowed = false
        findViewById<ImageView?>(R.id.follow)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.follow)?.setImageResource(R.drawable.icon_room_follow)
        findViewById<ImageView?>(R.id.live_end_follow)?.setImageResource(R.drawable.icon_room_end_follow)
    }

    fun showLoading() {
        // The loading dialog is created once and reused on later calls.
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(this, "", false)
        }
        loading?.show()
    }

    fun showLotteryGame() {
        // Each call creates a new LotteryGameFragment, replacing the previous reference.
        lotteryGameFragment = LotteryGameFragment.newInstance()
        lotteryGameFragment?.show(this, findViewById<ConstraintLayout>(R.id.container_play_new))
    }

    fun showNoCoinPopu(authorId: String, avatar: String?, type: Int, authorCountry: String) {
        // The input loses focus and the keyboard is hidden before the buy popup shows, so the two
        // do not overlap.
        findViewById<EditText?>(R.id.input_msg)?.isFocusable = false
        hideSoftInput()
        val content = resources.getString(R.string.Buy_Vip_And_Coins_tv38)
        // A null avatar is passed to checkUrl as an empty string.
        val url = AvatarCache.getInstance().checkUrl(authorId, avatar
                ?: "")
        val botttomContent = resources.getString(R.string.Buy_Vip_And_Coins_tv39)
        showBuyVipAndCoins(type, 0, content, "", "", "", authorId, url, "", botttomContent, "coinsPerChat", NoCoinPopupAction1(), ShowNoCoinPopuBuyCallBack(), authorCountry)
    }

    fun showPrivateMsgDetail(bundle: Bundle) {
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance5(bundle, LiveRoomKeys.roomLive)
        } else {
            // Setting arguments on a fragment whose state is already saved throws, so a reused
            // fragment in that state is left as it is.
            if (chatFragment?.isStateSaved == true) return
            chatFragment?.arguments = bundle
        }
        if (chatFragment != null) {
            // Adds at once only when the fragment is not attached and the container is empty;
            // otherwise it is removed and added again after 500 ms.
            if (chatFragment?.isAdded == false && chatFragment != null && supportFragmentManager?.findFragmentById(R.id.private_msg_detail_fl) == null) {
                this.supportFragmentManager.beginTransaction().add(R.id.private_msg_detail_fl, chatFragment as ChatFragment).commitAllowingStateLoss()
            } else {
                chatFragment?.let { this.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
                // Cancels any earlier pending re-add so that only one is queued, even when calls
                // come in quick succession.
                if (addDetailChatFragmentRunnable != null) {
                    ThreadUtils.removeCallbacks(addDetailChatFragmentRunnable!!)
                }
                val activity = this
                val fragment = chatFragment as ChatFragment
                val runnable = Runnable { activity.showPrivateMsgDetailLambda(fragment) }
                addDetailChatFragmentRunnable = runnable
                ThreadUtils.postDelayed(runnable, 500)
            }
        }
        findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility = View.VISIBLE
    }

    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_DETAIL_CHAT")], thread = EventThread.MAIN_THREAD)
    fun showPrivateMsgDetailList(item: UserInfo) {
        val bundle = Bundle()
        bundle.putString(ChatFragment.ARG_PARAM1, item.udid)
        bundle.putString(ChatFragment.ARG_PARAM2, item.nickname)
        bundle.putString(ChatFragment.ARG_PARAM3, item.avatar)
        bundle.putString(ChatFragment.ARG_PARAM7, item.country)
        bundle.putInt(ChatFragment.ARG_PARAM10, item.chatId)
        showPrivateMsgDetail(bundle)
    }

    fun showPrivateMsgList() {
        var transaction = supportFragmentManager.beginTransaction()
        // The list fragment is added once. Later calls only show the container again and hide the
        // unread dot. commitAllowingStateLoss avoids an exception if the state is already saved.
        if (chatListFragment == null) {
            chatListFragment =
                ChatListFragment.newInstance(columnCount = 1, entranceType = HomeRoomKeys.roomLive)
            chatListFragment?.let {
                transaction.add(R.id.private_msg_fl, it).commitAllowingStateLoss()
            }
        }
        findViewById<FrameLayout>(R.id.private_msg_root_fl)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.private_status_iv)?.visibility = View.GONE
    }

    fun showReportPopu(location: View, msg: LiveMessage) {
        // The popup is not shown on a finishing or destroyed activity.
        if (!isFinishing && !isDestroyed) {
            ThreadUtils.runOnUiThread {
                showReportPopuLambda(location, msg)
            }
        } else {
            ToastUtils.show("error")
        }
    }

    fun showTiger(slotShowLogNeed: SlotShowLogNeed) {
        tigerFragment = TigerFragment.newInstance(girl?.udid)
        tigerFragment?.show(
            this,
            findViewById(R.id.container_play_new),
            slotShowLogNeed.previous_page,
            slotShowLogNeed.source_channel,
        )
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TIGER_JACKPOT_NOTIFY")])
    fun showTigerJackpotNotification(slotGlobalNotice: SlotGlobalNotice?) {
        if (slotGlobalNotice == null) return

        slotGlobalNotice.nickname.let {
            // A null nickname becomes empty before masking with the live sensitive word list.
            val nickname2 = TextHelper.maskWords(
                it ?: "",
                CommonConfig.getInstance().configData?.liveSensitiveWordList
            )

            allStationNotifyController2?.showTigerJackpot(
                slotGlobalNotice.avatar,
                nickname2,
                slotGlobalNotice.coins.toString()
            ) {
                // Tapping the banner opens the slot with the current page and source channel.
                showTiger(SlotShowLogNeed(UserSession.currentPage, AppConfigHolder.sourceChannel))
            }
        }
    }

    /**
     * 展示取关数据
     * */
    fun showUnLike() {

        isFollowed = true
        findViewById<ImageView>(R.id.follow)?.apply {
            setImageResource(R.drawable.icon_room_guard)
        }

        findViewById<ImageView>(R.id.live_end_follow)?.apply {
            setImageResource(R.drawable.icon_room_end_followed)
        }

        // The follow icon stays visible only while guardStatus is null or empty.
        if (enterLive?.guardStatus.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.follow)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.follow)?.visibility = View.GONE
        }
    }

    @Subscribe(tags = [Tag("RESET_LIVE_CHAT_LIST")], thread = EventThread.MAIN_THREAD)
    fun startResetChatList(value: String?) {
        // The flag is set before the reset runs, so any RESET_LIVE_CHAT_LIST event that arrives
        // while it stays true is dropped.
        if (isChanging) return
        isChanging = true

        reSetChatList()
    }

    fun toLiveRoom(nextLiveData: NextLiveData, context: Context, inputChanncel: String) {
        // Only udid and avatar are carried over. The nickname is left blank.
        val nextLive = LiveRecommendItem()
        nextLive.streamerInfo = UserInfo()
        nextLive.streamerInfo?.udid = nextLiveData.girlId
        nextLive.streamerInfo?.nickname = ""
        nextLive.streamerInfo?.avatar = nextLiveData.avatar
        this.toLiveRoom(nextLive, context, inputChanncel)
    }

    @Subscribe(tags = [Tag("NEXT_LIVE_ROOM_WITH_GIRL_INFO")], thread = EventThread.MAIN_THREAD)
    fun toLiveRoomNotification(toLiveData: ToLiveData?) {
        // Nothing happens for a null payload or a missing girl. A missing channel uses the
        // default.
        toLiveData?.girl?.let {
            toLiveRoom(it, this, toLiveData.inputChannel ?: InputChannelKeys.defaultChannel)
        }
    }

    fun tryConnectMik() {
        // No request is made without a streamer udid. Errors are only printed.
        enterLive?.streamerInfo?.udid?.let { udid ->
            ApiManager.getApi().tryConn(udid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleTryConnectResult(this, it)
                }, {
                    it.printStackTrace()
                }, {
                }, {
                    addTryConnectDisposable(this, it)
                })
        }
    }

    @Subscribe(tags = [Tag("UPDATE_LIVE_USER_LIST")], thread = EventThread.MAIN_THREAD)
    fun upDateLiveUserList(liveUserList: LiveUserList?) {
        // A null payload clears the stored user list.
        enterLive?.liveUserList = liveUserList?.liveUserList
    }

    /**
     * 更新余额
     */
    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(item: String) {
        val currentCallLimitInfo = callLimitInfo
        // The limit can only be lifted when it names a VIP level. A null or empty limit level
        // leaves callLimitInfo as it is.
        if (currentCallLimitInfo?.callLimitVipLevel.isNullOrEmpty() == false) {
            if (CommonConfig.getInstance().isWithinExpiry) {
                // Ranks come from levelMap, and an unknown current level (-2) is always below any
                // limit, even an unknown one (-1). For example, a user at "Gold" (3) with a limit
                // of "Silver" (2) gives 3 >= 2, so the limit is cleared. A user at "Silver" with a
                // limit of "Gold" keeps it.
                val currentLevel = levelMap[CommonConfig.getInstance().userVipLevel] ?: -2
                val limitLevel = levelMap[callLimitInfo?.callLimitVipLevel] ?: -1
                if (currentLevel >= limitLevel) {
                    callLimitInfo = null
                }
            }
        }
    }

    /** 更新连击按钮 */
    @Subscribe(tags = [Tag("LUCKY_GIFT_SHOW_COMBO")], thread = EventThread.MAIN_THREAD)
    fun updateComboButton(giftModel: GiftModel?) {
        // The combo button stays hidden while the chat detail is visible. Otherwise it is shown
        // even when giftModel is null. A combo time is applied only when it is positive.
        if (chatFragment?.isVisible == true) {
            hideCombo()
        } else {
            giftModel?.also {
                luckyGiftNum = it.giftNum
                chooseLuckyGift = it
                val luckyComboTime = it.luckyComboTime
                if (luckyComboTime > 0) {
                    this@LiveRoomActivity.luckyComboTime = luckyComboTime
                }
            }
            showCombo()
        }
    }

    /** 更新连击状态 */
    @Subscribe(tags = [Tag("UPDATE_LUCKY_GIFT_FIRE_STATUS")], thread = EventThread.MAIN_THREAD)
    fun updateFireStatus(item: String) {
        // showFire copies isVipExpired as it is. A null value leaves every row unchanged.
        CommonConfig.getInstance().isVipExpired?.let { isVip ->
            externalGiftAdapter?.data?.forEachIndexed { index, model ->
                if (model.giftType == GiftCategoryKeys.newLucky && index < (externalGiftAdapter?.itemCount
                        ?: 0)
                ) {
                    // Rows are notified only when the value actually changes, which avoids
                    // rebinding every lucky gift on each event.
                    if (model.showFire != isVip) {
                        model.showFire = isVip
                        externalGiftAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * 更新排行榜
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_RANK_INDEX")], thread = EventThread.MAIN_THREAD)
    fun updateGiftRankNotification(noticeItem: Int?) {
        noticeItem?.apply {
            findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.also {
                if (it.visibility == View.VISIBLE) {
                    // Ranks above 99 are capped. For example, 5 shows "No.5" and 120 shows
                    // "No.99+". Nothing is updated while the rank layout is not visible.
                    findViewById<TextView>(R.id.live_gift_rank_num)?.text =
                        if (noticeItem <= 99) {
                            "No.$noticeItem"
                        } else {
                            "No.99+"
                        }
                }
            }
        }
    }

    /**
     * 更新加入状态
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_STATUS_DESC")], thread = EventThread.MAIN_THREAD)
    fun updateLiveJoinStatusDesc(noticeItem: String?) {
        if (noticeItem.isNullOrEmpty()) {
            findViewById<TextView>(R.id.join_status_tv)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.join_status_tv)?.text = noticeItem
            findViewById<TextView>(R.id.join_status_tv)?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新PK 状态
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_PK_DATA")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomPKData(value: String?) {
        LivePkManager.instance.handlePkEvent("updateDate")
    }

    /**
     * 更新PK 状态
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_PK_DATA_PROGRESS")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomPKProgressData(value: String?) {
        LivePkManager.instance.handlePkEvent("updateProgress")
    }

    /**
     * 更新PK 状态 时间
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_PK_DATA_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomPKTimeData(value: String?) {
        LivePkManager.instance.handlePkEvent("updateTime")
    }

    /** 根据PK状态更新直播间状态 */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_STATUS")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomStatus(status: String?) {
        // Only two transitions act. pking → connecting shows the PK result, which falls back to a
        // draw when there is none. pking or connecting → living stops the connect log. Every other
        // status is ignored.
        if (CommonConfig.getInstance().pendingText == PkStateKeys.pking && status == PkStateKeys.connecting) {
            CommonConfig.getInstance().setSearchKeyword(status)
            LivePkManager.instance.showPkResult(
                CommonConfig.getInstance().liveRoomData.pkResult ?: MatchResultKeys.draw
            )
        } else if ((CommonConfig.getInstance().pendingText == PkStateKeys.pking || CommonConfig.getInstance().pendingText == PkStateKeys.connecting) && status == PkStateKeys.living) {
            stopConnectLog()
            CommonConfig.getInstance().setSearchKeyword(status)
        }
    }

    /**
     * 根据消息列表的某项，更新点阵消息
     * */
    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM_FROM_COMMON")], thread = EventThread.MAIN_THREAD)
    fun updateMsgItemFromCommon(updateItem: MsgList.ItemList) {
        // The unread dot shows only when the message list is hidden and the message cannot already
        // be seen. That means the detail view is hidden or belongs to a different user.
        if (findViewById<FrameLayout>(R.id.private_msg_root_fl)?.visibility == View.GONE &&
            (findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility == View.GONE || chatFragment?.authorId != updateItem.user.id)
        ) {
            findViewById<ImageView>(R.id.private_status_iv)?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新点阵消息
     * */
    override fun updateMsgView(messageType: String?, count: Int, historyListModel: HistoryListModel) {
        chatFragment?.updateMsgView(messageType, count, historyListModel)
    }

    /**
     * 更新老虎机奖池数量
     */
    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(nouse: String?) {
        try {
            updateTigerLapNum()
        } catch (e: Exception) {
            // Failures are reported to Bugly and not rethrown, so the event handler never crashes
            // the room.
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    fun setFreeTime(freeTime: Boolean) {
        isFreeTime = freeTime
    }

    /**
     * 跳转直播间
     */
    fun toLiveRoom(
        girl: Girl,
        context: Context,
        inputChanncel: String,
        isFromStartLive: Boolean = false,
        extraLiveId: String? = "",
    ) {
        val nextLive = LiveRecommendItem().also {
            it.streamerInfo = UserInfo().apply {
                // An empty udid falls back to authorId. An empty avatar falls back to the first
                // avatarList url, or to null when that list is empty.
                if (girl.udid.isNullOrEmpty()) {
                    udid = girl.authorId
                } else {
                    udid = girl.udid
                }
                nickname = girl.nickname
                if (girl.avatar.isNullOrEmpty()) {
                    avatar = girl.avatarList?.getOrNull(0)?.url
                } else {
                    avatar = girl.avatar
                }
                gender = girl.gender
                age = girl.age
            }
        }
        this.toLiveRoom(nextLive, context, inputChanncel, isFromStartLive, extraLiveId)
    }

    /**
     * Runs on the main thread when an "OPEN_LIVE_ROOM_DETAIL_CHAT" event is posted.
     */
    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_DETAIL_CHAT")], thread = EventThread.MAIN_THREAD)
    fun showPrivateMsgDetailList(item: MsgList.ItemList) {
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, item.user?.id)
        bundle.putString(ChatDetailActivity.param2Key, item.user?.nickname)

        // Uses the first avatarList url when the list has entries, otherwise avatar, otherwise an
        // empty string.
        val avator =
            if (item.user?.avatarList == null || item.user?.avatarList!!.size <= 0)
                item.user?.avatar ?: ""
            else item.user?.avatarList?.get(0)?.url ?: ""
        bundle.putString(ChatDetailActivity.param3Key, avator)
        bundle.putString(ChatDetailActivity.param7Key, item.user?.locale)
        // Falls back to 23 when the user or its age is null.
        bundle.putInt(ChatDetailActivity.param6Key, item.user?.age ?: 23)
        bundle.putString(ChatDetailActivity.param8Key, item.user?.description)
        bundle.putString(ChatDetailActivity.param4Key, "wwssw")
        bundle.putInt(ChatDetailActivity.param10Key, item.chatId)
        bundle.putString(ChatDetailActivity.param11Key, item.user?.type)
        bundle.putString(ChatDetailActivity.param12Key, item.user?.gender)
        // "chatGirl" users are keyed by id and all others by udid.
        if (item.user?.type == "chatGirl")
            bundle.putString(ChatDetailActivity.param13Key, item.user?.id)
        else
            bundle.putString(ChatDetailActivity.param13Key, item.user?.udid)
        showPrivateMsgDetail(bundle)
    }

    fun toLiveRoom(item: LiveRecommendItem, context: Context,
                   inputChanncel:String, isDetail:Boolean = false, postId:String? = "") {
        nextLiveRoomInitData(item, context, inputChanncel, isDetail, postId)
    }

    fun showBuyVipAndCoins(
        price: Int,
        count: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack,
        author_country:String
    ) {
        // Checked before building the popup so that no popup is created for an activity that is
        // going away.
        if (isFinishing || isDestroyed) return
        buyVipAndCoinPopup =
            ViewUtils.createBuyVipAndCoinsPopup(this,
                "view_play",
                price,
                count,
                buyType,
                param,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                        // Closing the popup ends the activity only when room entry failed for lack
                        // of balance, so a cancelled purchase leaves the room instead of staying
                        // blocked.
                        if (enterRoomCode == enterErrorRechargeCode) {
                            this@LiveRoomActivity.finish()
                        }
                    }
                },
                param1,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                -1,
                authorCountry = author_country
            )

        // Any error while showing the popup is swallowed. The popup then stays assigned but is not
        // shown.
        try {
            if (isFinishing ||
                isDestroyed ||
                supportFragmentManager == null ||
                isFinishing ||
                isDestroyed
            ) return
            // While the keyboard is open, wait for it to close before showing the popup
            if (isKeyboardShow) {
                // The 300 ms wait gives the keyboard time to close. The popup is anchored to
                // edit_fake at the bottom.
                ThreadUtils.postDelayed({
                    buyVipAndCoinPopup?.showAtLocation(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
                }, 300)
            } else {
                buyVipAndCoinPopup?.showAtLocation(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {
        }
    }

    private fun toAuthor(girl: Girl) {
        val bundle = Bundle()
        // A null or blank authorId falls back to udid, so the author screen always gets an id key.
        if (girl.authorId.isNullOrBlank()) {
            bundle.putString(AuthorFragment.argAuthorId, girl.udid)
        } else {
            bundle.putString(AuthorFragment.argAuthorId, girl.authorId)
        }
        bundle.putString(AuthorFragment.argAuthorUdid, girl.udid)
        bundle.putString(AuthorFragment.argAuthorAvator, girl.avatarList?.firstOrNull()?.url)
        bundle.putString(AuthorFragment.argAuthorName, girl.nickname)
        // A null or blank type is sent as "mock".
        if (girl.type.isNullOrBlank()) {
            bundle.putString(AuthorFragment.argAuthorType, "mock")
        } else {
            bundle.putString(AuthorFragment.argAuthorType, girl.type)
        }
        // Records the current function and source channel as the previous-page context before
        // leaving for the author screen.
        SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentSourceChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.currentFunction())
        SensorsLogReporter.setPreviousSourceChannel(UserSession.currentSourceChannel())
        val intent = Intent(this, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
