/*
 * Drives a random video-match screen through three states: searching, connecting and an active
 * call. A match is either a played-back video (GSY player in mock_stream_camera) or a Zego room
 * with pushed and pulled streams. The presenter delivers a match through showMatchConnecting and
 * then showMatchResult, which branches on videoCallType to join a room or schedule the video
 * player. The first rendered frame, from either player, starts the call clock, the hang-up
 * countdown and charging, and consumeTimer then charges once per minute. Every ending path (user
 * hang-up, remote leave, IM leave, timeout) goes through blur, rating or buy popups, or directly
 * to initLoading, which clears the shared per-match fields (currentData, videoCallType,
 * consumeCount, timers) and asks the presenter for the next match.
 */
package com.brasabex.video.live.live

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.constants.AppUserStore
import analytics.UserSession
import app.gift.GiftAnimator
import app.gift.GiftBannerView
import app.gift.GiftInviteControl
import app.notify.control.NoticeBanner
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.cache.VideoCacheManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.Logger
import com.example.config.model.CommonResponse
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.follow.FollowModule
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.LimitOfferDialog
import com.example.other.chat.ChatTipAdapter
import com.google.gson.Gson
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.MatchSearchingView
import com.brasabex.video.live.R
import com.brasabex.video.live.filter.FilterActivity
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import io.reactivex.disposables.Disposable
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popupwindow.SwitchPayPopup
import game.GameController
import popup.PopupDialog
import android.net.Uri
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import app.constants.CommandTypes
import app.constants.LiveStatusKeys
import app.constants.RouteKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.GiftImageLoader
import com.example.config.SensorsReporter
import com.example.config.dialog.PhoneNumberDialog
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CommandModel
import com.example.config.model.gift.GiftMenuModel
import com.example.other.CallNotifyManager
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject
import java.util.ArrayList
import com.example.cache.VideoExtendCallBack
import com.example.config.ThreadUtils
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import app.constants.AvailabilityKeys
import app.constants.CallingStateKeys
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.RoundTextureView
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.SensorsLogReporter
import android.view.TextureView
import androidx.compose.runtime.internal.StabilityInferred
import api.ApiManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ImageLoader
import com.example.config.view.CircleCropTransformation
import app.constants.LiveFeatureKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import analytics.GiftEntranceType
import analytics.PageInfo
import android.text.TextUtils
import app.constants.CallRecordLabels
import app.constants.GiftMenuKeys
import app.constants.LuckyGiftNames
import app.constants.RewardKeys
import com.example.config.DeviceIdentity
import com.example.config.dialog.BaseDialogFragment
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.bugly.crashreport.CrashReport
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.config.ImageUrl
import com.example.config.view.ContextBlurTransformation
import jp.wasabeef.glide.transformations.BlurTransformation
import android.view.ViewStub
import org.jetbrains.anko.textColorResource
import android.annotation.SuppressLint
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import com.example.config.PayUtils
import com.example.config.PreferenceStore
import app.constants.GiftCategoryKeys
import app.constants.PrefKeys
import app.gift.GiftAnimationData
import app.gift.GiftAnimationRequest
import app.gift.GiftSenderInfo
import popup.Popup
import android.content.Intent
import android.os.Bundle
import analytics.CallEndReasonCode
import constants.CostTypeKeys
import app.constants.VipFeatureKeys
import com.example.config.VipChecker
import com.example.config.ZegoEngineManager
import com.example.config.model.ConsumeLogModel
import com.example.other.call.GirlHistoryActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.disposables.CompositeDisposable
import com.example.config.model.live.MatchUserRespModel
import im.zego.zegoexpress.entity.ZegoRoomConfig
import android.view.ViewGroup
import app.constants.PendingTypes
import com.example.config.TimeFormatter
import com.example.config.model.LuckyGiftList
import com.example.config.view.BuyCountDownPop
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import com.example.config.ViewClickUtils
import com.example.config.view.CenteredImageSpan
import common.GiftPage
import common.GiftSource
import common.PopupTitle
import android.animation.Animator
import android.graphics.Color
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import event.FollowEvent
import android.text.Editable
import android.text.TextWatcher
import com.example.config.ChatMessageHelper
import com.example.config.CountryMapper
import com.example.config.LinkClickUtils
import com.example.config.view.RewriteTextView
import java.util.Random
import app.constants.TaskKeys
import com.example.config.model.HistoryListModel
import com.example.config.model.WhatsAppResponse
import com.youth.banner.loader.ImageLoaderInterface

class LiveActivityMatchX : BasePayActivity(), LiveChatView<LiveChatPresenter>, KeyboardHeightListener {

    override lateinit var presenter: LiveChatPresenter

    /**
     * Per-minute price captured at the last charge in calculateCoin; it reflects the discount
     * switch that getCoinsPerMin applied at that moment.
     */
    private var getCoinsPerMinSC = 0

    private var followModule: FollowModule? = null


    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * The match shown now. It is set by showMatchConnecting, showMatchResult, startLoadReal and
     * setData, and nulled by initLoading, so almost every read goes through a null-safe default.
     */
    internal var currentData: VideoCallBean? = null
    /**
     * Adapter of the horizontal quick-tip bar (chat_tip_recycler_view), not of the chat list.
     * initView creates it during onCreate, and setData swaps its items, so setData must not run
     * before initView.
     */
    public lateinit var adapter: ChatTipAdapter
    /**
     * Loading dialog created once by showLoading and reused; hideLoading dismisses it and swallows
     * dismissal errors.
     */
    private var loading: Dialog? = null
    /**
     * Incremented each time the presenter calls addMatchCountedTime.
     */
    private var loadingShowCount = 0
    private var switchPayCustomPopupWindow: SwitchPayPopup? = null
    private var buyEasyVipPopups: BuyEasyCoinsPopupNew? = null
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    private var buyCountDownPopNewOne: LimitOfferDialog? = null
    /**
     * Bindings for the two discount cards. Each is created the first time its ViewStub is inflated
     * and stays null when no card applies.
     */
    private var discountCardWaitingBinding: DiscountCardWaitingBinding? = null
    private var discountCardCallingBinding: DiscountCardCallingBinding? = null
    /**
     * When true, leaveLiveRoom stops right after logging out, before history, blur and rating
     * popups.
     */
    private var hasShowCoinsRunOut = false
    /**
     * Seconds within the current billing minute, cycling 1..59 then 0, advanced by consumeTimer. A
     * charge happens when it equals consumeTimeNode; liveHungOutFinish and realExit charge once
     * more with type "user" when it lies within 1..consumeTimeNode.
     */
    private var consumeTime = 0
    private var consumeTimer: CountDownTimer? = null
    private var meassageTimer: Disposable? = null
    private var timeOutTimer: CountDownTimer? = null
    /**
     * Seconds since the first frame, advanced by timeCountTimer and compared with matchPlaySec,
     * showContinueTipsStartSec and screenshotSec.
     */
    private var timeCountLong = 0
    private var timeCountTimer: CountDownTimer? = null
    private var coinTimer: CountDownTimer? = null
    private var skillTimer: CountDownTimer? = null
    /**
     * Seconds spent searching; matchedTimer resets it and feeds it to TimeFormatter each tick.
     */
    private var matchTimeLong: Int = 0
    private var matchTimer: CountDownTimer? = null
    /**
     * The single shared one-shot timer behind startTimer. Starting a new action cancels the
     * pending one, so at most one delayed action (mock start, preview end, real-call leave) waits
     * at a time.
     */
    private var commonTimer: CountDownTimer? = null
    /**
     * Countdown before the hang-up button appears; see startHuntOutTimer.
     */
    private var hungOutTimer: CountDownTimer? = null
    /**
     * Connect timeout started by startLeaveTimer and cancelled once the remote first frame arrives
     * or the page stops.
     */
    internal var startLeaveTimer: CountDownTimer? = null
    /**
     * Number of ticks hungOutTimer has run, used to compute the seconds still shown.
     */
    private var closeWaitSec = 0
    private var startBlurTimer: CountDownTimer? = null
    internal var blurTimer: CountDownTimer? = null
    private var blurIndex = 0
    private var connectStartTime: Long = 0L
    private var connectUsedTime: Long = 0L
    /**
     * Wall-clock time of the first rendered frame; 0 means no call has started. Call duration in
     * logs, history and requestCallDuration is measured from it.
     */
    private var liveStartTime: Long = 0L
    /**
     * Set at the first frame for freeZego and payZego and cleared by logOutRoom;
     * isPayZegoTenBefore measures the hang-up ban window from it.
     */
    private var zegoStartTime: Long = 0L
    /**
     * For subZego, the time at which the free preview ends. While now is before it, losing the
     * stream only blurs the view instead of leaving the room.
     */
    private var subZegoStartTime: Long = 0L
    /**
     * Absolute keyboard height recorded when the keyboard hides; it is added to the upward
     * translation the next time the keyboard shows.
     */
    private var xHeight = 0
    private var hasClickBlurLike = false
    private var hasClickConnectLike = false
    private var currentSudMgId: Long? = null
    private var gameStartTimer: CountDownTimer? = null
    private var giftStartTimer: CountDownTimer? = null
    private var gameAnimator: ObjectAnimator? = null
    internal var gameController: GameController? = null
    private var lottery_game_root_cl: View? = null
    private var isShowedFreeMatchRankingPop = false
    /**
     * True once the call's first frame has shown. onResume only restarts matching when it is
     * false, and hang-up and connecting exits clear it.
     */
    internal var hasConnected = false
    private var mockVideoPosition: Int = 0
    private var hasUnlockMock = false
    private var updateConnectingAllowHangupRunnble: Runnable? = null
    /**
     * Number of charges in the current call. It picks VIDEO_CHAT_CALL_END over
     * VIDEO_MATCHX_CALL_END, the rating dialog over the ranking popup, and the
     * discount-to-original price switch in getCoinsPerMin.
     */
    internal var consumeCount = 0
    private var freeFinishTipPopup: PopupDialog? = null
    /**
     * Remote stream being played. stopPullStream skips the engine call while it is empty;
     * loginRoom sets it from hisStreamId.
     */
    private var pullStreamId: String = ""
    private var pullUserId: String = ""
    private var pullUserName: String = ""
    private var firstGift: GiftBannerView? = null
    private var secondGift: GiftBannerView? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var giftMenuAdatper: GiftMenuAdapter? = null
    private var giftPanDialog: GiftPanTabDialog? = null
    private var matchConnecting: MatchConnectingView? = null
    private var matchSearching: MatchSearchingView? = null
    private var tip: TextView? = null
    private var country: TextView? = null
    private var nikeName: TextView? = null
    private var age: TextView? = null
    private var balance_num: TextView? = null
    private var price: TextView? = null
    private var mGiftPopup: PopupDialog? = null
    private var isKeyBoardShowed = false
    private var bannerImageLoader: BannerImageLoader? = null
    /**
     * After showMatchConnecting it holds 0..3, so prefix + (randomIcon + 1) names girl1..girl4 or
     * boy1..boy4. For example, 2 gives "girl3" for a female match.
     */
    private var randomIcon = R.drawable.boy1
    /**
     * Discount card id of the current match. Null or negative means no card: the price switch,
     * card views and UPDATE_CARD_USED broadcast all skip then.
     */
    private var cardId: Int? = null
    /**
     * Set when a user hang-up has already moved on toward loading. leaveLiveRoom and the subZego
     * stream-delete path stop early while it is set; a new user joining the room clears it.
     */
    internal var hasHungOut = false
    /**
     * Set in onStop and toHistory. onResume uses it to restart matching when no call was
     * connected, and the rematch command is ignored while it is set.
     */
    private var hasStop = false
    /**
     * Guards first-frame handling so it runs once per match, whichever player renders first;
     * showMatchResult clears it.
     */
    private var isVideoFirstFrame = false
    /**
     * Set when the remote side leaves, so realExit does not charge the partial minute afterwards.
     */
    private var isOppositeHungOut = false
    /**
     * Smallest positive remaining-message time seen so far; -1 means none. updateMsgTimes ignores
     * larger values while one is held.
     */
    private var freeTime = -1
    private var likeMsgRunnable: Runnable? = null
    private var stopPage: String = ""
    private var hasClickOkExit = false
    private var showFreeHintPopupWindows: PopupWindow? = null
    /**
     * Makes logVideoCallEnd report once per call; logVideoCallStart and initLoading clear it.
     */
    private var isSendLogVideoCallEnd: Boolean = false
    private var startMatchTime: Long = 0
    private var sendTipRunnable: Runnable? = null
    private var isShowedRateGirlPop = false
    private var isToAdd = false
    /**
     * Plays gift banners in the two slots registered by initView; released in onDestroy.
     */
    private var giftAnimator: GiftAnimator = GiftAnimator()
    /**
     * Whether the chat is toggled on by iv_message_control; editFakeVisibility only shows the fake
     * input while it is true.
     */
    private var inputMessageIsShow = true
    /**
     * Makes leaveLiveRoom run once per match; initLoading clears it.
     */
    private var isLeaveRoom = false

    /**
     * PAGE is read later by followModule and showVipBuyPop, so it is taken from AppUserStore when
     * the instance is built.
     */
    init {
        PAGE = AppUserStore.getPage()
    }

    /**
     * Room ids joined through loginRoom. logOutRoom reports LOGOUT only for a listed room (or the
     * main room) and then removes it, so each join is reported out once.
     */
    private var zegoLoginRoomIdList: ArrayList<String> = arrayListOf<String>()
    /**
     * False while the connecting screen still hides its hang-up button; onBackPressed only returns
     * to searching from connecting when it is true.
     */
    private var connectingAllowHangup = true
    /**
     * Filter choice from the intent extra "data", defaulting to "unlimited"; passed to
     * presenter.setWhatsapp and written into the consume log by matchConsumeCoin.
     */
    private var chose = "unlimited"
    /**
     * True while the live layout is showing (showLiveLayout, or initMockPlayer with no video),
     * false in searching and connecting. onBackPressed branches on it.
     */
    internal var isConnecting = true
    /**
     * currentChoseType and lastCurrentChose hold the latest paid filter choice set by
     * consumeFilter.
     */
    private var currentChoseType = chose
    private var lastCurrentChose = chose
    private var isShowedGiftGuide = false
    private var isShowedSpecialPop = false
    private var isFreeTimesPop = false
    private var isFreePlay = false
    private var isHistoryPop = false
    /**
     * Request code used when opening GirlHistoryActivity.
     */
    private var HISTORY_RESULT = 22223
    /**
     * The buyPop fields hold the arguments of a deferred buy popup, stored by
     * saveShowBuyVipAndCoins. notExitSpecial replays it only when the pending type equals
     * PendingTypes.buyPop and every field is non-null, and then clears them all.
     */
    private var buyPopPendingType: String? = null
    private var buyPopType: Int? = null
    private var buyPopIndex: Int? = null
    private var buyPopBtnStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var buyPopAuthorCountry: String? = null
    private var connectingStartTime: Long = 0
    private var hasUser = false
    /**
     * Second within each billing minute at which consumeTimer charges, read once from CommonConfig
     * totalPages when the activity is constructed. For example, 5 charges at elapsed seconds 5,
     * 65, 125 and so on.
     */
    private var consumeTimeNode = CommonConfig.getInstance().totalPages
    private val LIVE_EXIT = "HANG_OUT_LIVE_CHAT"
    internal var videoCallType = ""
    /**
     * Target of the exit popup's exit button: 1 leaves the page, 2 returns to searching.
     * showExitPopu stores it on every call because the popup's handlers are built only once.
     */
    private var currentExit = 2
    internal var stopPlayRunnable: Runnable? = null
    /**
     * "Follow" or "Followed". The iv_follow click sends FOLLOW or UNFOLLOW from it, and showLike
     * and showUnLike switch it together with the icon.
     */
    private var followStatus: String = "Follow"
    private var cardType: String = ""
    private var exitPopup: PopupDialog? = null
    private var languagePopup: PopupDialog? = null
    /**
     * Zego engine, reused if one already exists; see initSdk. eventHandler keeps the handler so
     * onDestroy can hand it back to CommonConfig.
     */
    private var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    /**
     * pullStream asks the engine for this (small) video layer of the remote stream.
     */
    private var zegoVideoStreamType: ZegoVideoStreamType = ZegoVideoStreamType.SMALL
    private var notifyRootView: View? = null
    private var allStationNotifyController: NoticeBanner? = null

    /**
     * True after openSudGameLayoutUpdate; the hang-up button then calls closeSudGame instead of
     * hanging up.
     */
    private var sudGaming = false
    /**
     * Result of the permission check in onCreate. Pushing the local stream and the camera preview
     * only run when it is true.
     */
    private var hasPermission = false
    internal var ratingPop: PopupDialog? = null
    private var isKeyboardShow = false
    /**
     * Girl ids already written to call history by this activity, so each match is saved at most
     * once.
     */
    private var callHistoryGirlIdList = arrayListOf<String>()
    /**
     * Set by the coins-tip popup's two buttons. When matchPlaySec is reached in a pay call, true
     * continues into paid time through consumeCoin and false hangs up. Default true.
     */
    private var isSwitchPayFlag = true
    /**
     * Views of the confirm-consume popup, shared by showConfirmConsumePopup and
     * showConfirmConsumePopupNew.
     */
    private var confirmPopupView: View? = null
    private var confirmPopupIcon: ImageView? = null
    private var confirmConsumePopup: PopupWindow? = null
    /**
     * True while a confirm-consume popup is on screen; both confirm actions set it back to false
     * when the popup is dismissed.
     */
    private var hasShowingConfirmPopup = false
    private var filterPopup: PopupDialog? = null
    private var freePlayPopup: PopupDialog? = null

    private var freePopupIcon: ImageView? = null

    /**
     * Shared by every instance. gameAnimateShowMinInterval is 3 * 60 * 1000 = 180000 ms.
     */
    companion object {
        private var gameAnimateLastShowTm: Long = 0
        val TAG = "LiveActivity"
        private var gameAnimateShowMinInterval = 3 * 60 * 1000L
        val tag: String
            get() = TAG
    }

    /**
     * Matches by substring: freeZego, freeVideo and subZego count as free; payZego, payVideo,
     * realZego and the default "10s" do not.
     */
    fun getIsFree(): Boolean =
        getCurrentPlayType().contains("free") || getCurrentPlayType().contains("sub")

    private fun exitLive() {
        showExitPopu(2)
    }


    /**
     * Uses the match price, or the config default when it is missing or not positive. With a card
     * and discountMins 3, charges one to three use the discounted price; calculateCoin reads the
     * price before incrementing consumeCount, so the fourth charge is the first at oriCoinsPerMin.
     */
    fun getCoinsPerMin(): Int {
        var coins = currentData?.coinsPerMin
        if (coins == null || coins!! <= 0) {
            coins = CommonConfig.getInstance().defaultCoinsPerMin
        }
        // With a discount card, the original price applies once discountMins minutes have been paid
        if (cardId != null && cardId!! >= 0) {
            val realCoinsPerMin = currentData?.discountMins ?: 0
            if (realCoinsPerMin > 0 && consumeCount >= realCoinsPerMin) {
                coins = currentData?.oriCoinsPerMin
            }
        }
        return coins!!
    }

    /**
     * success false opens the popup with AppUserStore's page URL and resumes playback through
     * continueVideo when the popup closes; a completed purchase restarts the mock player.
     */
    fun buyCoins(success: Boolean) {
        val page = AppUserStore.getPage()
        var pageUrl = page

        if (!success) {
            pageUrl = AppUserStore.getPageUrl()
        }
        var buyMoneyType = "coinsPerUnlockVideo"

        showBuyVipAndCoins(
            1,
            0,
            resources.getString(R.string.Buy_Vip_And_Coins_tv34),
            resources.getString(R.string.Buy_Vip_And_Coins_tv22),
            resources.getString(R.string.match_x_buy_coins),
            pageUrl,
            currentData?.girlId ?: "",
            "",
            "",
            resources.getString(R.string.match_x_buy_coins_desc),
            buyMoneyType,
            ViewUtils.ClickCallBack {
            },
            object : BillingRepository.BuyCallBack {
                override fun buyFailed(msg: String) {}
                override fun buySuccess(orderNum: Int) {
                    findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.clickStart()
                }
            },
            currentData?.locale ?: "",
            {
                if (!success) {
                    continueVideo()
                }
            })
    }

    /**
     * Preloads the first play URL together with the video link so playback can start from cache;
     * nothing happens when there is no URL.
     */
    private fun cacheVideo() {
        if (currentData?.video?.playUrlList.isNullOrEmpty()) return
        VideoCacheManager.getInstance().preload(ActivityViewManager.getContext(), currentData?.video?.playUrlList?.get(0), currentData?.video?.link, null, null)
    }

    /**
     * payVideo records a flat coinsPerVideoCall consume; every other type deducts getCoinsPerMin()
     * coins tagged with type ("auto" from the minute timer, "user" at hang-up). The price is read
     * before consumeCount is incremented, which is what moves the discount switch one charge
     * later.
     */
    private fun calculateCoin(type: String?) {
        if (videoCallType == "payVideo") {
            CommonConfig.getInstance().recordConsume("coinsPerVideoCall", currentData?.girlId?: "-1", consumeLogModel)
        } else {
            CommonConfig.getInstance().consumeCoinsWithLog(getCoinsPerMin(), "live_chat_girl", currentData?.girlId ?: "", type, CommonConfig.getInstance().mActiveTag, consumeLogModel)
        }
        getCoinsPerMinSC = getCoinsPerMin()
        showConsumeAnimation()
        consumeCount++
        if (cardId != null && cardId!! >= 0) {
            val realCoinsPerMin = currentData?.discountMins ?: 0
            if (currentData?.discountMins != null && currentData!!.discountMins!! > 0 && consumeCount >= realCoinsPerMin!!) {

            }
        }
        // The spend event is only logged from the second payZego charge on, so the first paid
        // minute is not counted.
        if (videoCallType == "payZego" && consumeCount > 1) {
            FirebaseAnalyticsTracker.logVideoChatSpend()
        }

    }

    /**
     * For example, freeTimeRemain 12 at 30 coins per minute yields "After 12 seconds, you will be
     * charged 30 coins per minute."
     */
    private fun getFreeTimeRemainText(freeTimeRemain:Int):String{
        val priceStr = getCoinsPerMin()
        return "After $freeTimeRemain seconds, you will be charged $priceStr coins per minute."
    }

    private fun cancelCommonTimer() {
        commonTimer?.cancel()
    }

    private fun bannerInit() {
        // Hides the backpack entry when the match carries no temporary activity options.
        checkUpdateBannerVisibility()

        if (!currentData?.tempActivityOptionList.isNullOrEmpty()) {
        }
    }

    private fun checkUpdateBannerVisibility() {
        if (currentData?.tempActivityOptionList.isNullOrEmpty()) {
            hideBackpack()
        }
    }

    private fun cancelLeaveTimer() {
        startLeaveTimer?.cancel()
    }


    /**
     * Resumes the current match after a buy popup or confirm closes. Video types restart the mock
     * player; Zego types reload the match and join the room. For payZego, startLoadReal and
     * startLeaveTimer both restart the same connect timeout, and each start cancels the one
     * before, so only one timeout remains.
     */
    private fun continueVideo() {
        Logger.d(TAG, "continueVideo")
        when (getCurrentPlayType()) {
            "blurVideo", "freeVideo", "payVideo" -> {
                findViewById<AppCompatTextView>(R.id.live_free_time)?.visibility = View.GONE
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.clickStart()
            }
            "realZego" -> {
                startLoadReal()
                loginRoom(currentData?.roomInfo ?: null)
            }
            "payZego" -> {
                startLeaveTimer()
                startLoadReal()
                loginRoom(currentData?.roomInfo)
                startLeaveTimer()
                // For payZego the call id is stored in CommonConfig's avatarUrl field.
                CommonConfig.getInstance().avatarUrl = currentData?.roomInfo?.callId ?: ""
            }
        }
    }


    /**
     * 检查或请求权限
     */
    private fun checkOrRequestPermission(): Boolean {
        // Before Android M permissions are granted at install, so this returns true there.
        // Otherwise a missing permission triggers a request with code 101 and returns false, and
        // onCreate then finishes before the SDK is created.
        val permissions = SystemUtil.getRequiredPermissions()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
            !SystemUtil.hasPermissions(this)
        ) {
            requestPermissions(permissions, 101)
            SystemUtil.countLaunchAndPrompt(this)
            return false
        }
        return true
    }

    // After 5 seconds, inserts a local "she likes you" chat message when following is offered
    private fun checkShowLikeMsg() {
        // The runnable is kept in likeMsgRunnable so initLoading and onDestroy can cancel it if
        // the match ends within the 5 seconds.
        if (currentData?.ifShowFollow == true) {
            val runnable = Runnable {
                val item = ChatItem()
                item.id = 0L
                item.dbAuthorId = currentData?.girlId
                item.msgType = "text"
                item.fromId = UserSession.getUserId()
                val model = ChatContentModel()
                model.type = "text"
                model.text = getString(com.example.other.R.string.match_she_like_msg) ?: ""
                val gson: Gson? = CommonConfig.getInstance().gson
                val content = gson?.toJson(model)
                item.contentModel = model
                item.content = content
                insertMsg(item, false)
                likeMsgRunnable = null
            }
            likeMsgRunnable = runnable
            ThreadUtils.postDelayed(runnable, 5000L)
        }
    }

    /**
     * Drops a deferred buy popup so notExitSpecial has nothing to replay.
     */
    private fun clearBuyPopPending() {
        buyPopPendingType = null
        buyPopType = null
        buyPopIndex = null
        buyPopBtnStr = null
        buyPopNotEnoughStr = null
        buyPopNotEnoughBtStr = null
        buyPopBuyReason = null
        buyPopAuthor_id = null
        buyPopGirlIconUrl = null
        buyPopCheckBoxStr = null
        buyPopBuyLabelStr = null
        buyPopBuyType = null
        buyPopClickCallBack = null
        buyPopBuyCallBack = null
        buyPopAuthorCountry = null
    }

    /**
     * Charges the filter fee before storing the choice and passing it to the presenter.
     */
    private fun consumeFilter(text: String) {
        CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().channelId, "coinsFilterVideoCall")
        currentChoseType = text
        lastCurrentChose = text
        presenter.setWhatsapp(lastCurrentChose)
    }

    /**
     * The filter fee is taken only while no gender filter has been set.
     */
    private fun consumeGenderFilter() {
        if (!CommonConfig.getInstance().isGenderSet) {
            CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().channelId, "coinsFilterVideoCall")
            CommonConfig.getInstance().isMicOn = true
        }
    }

    /**
     * 1 for the paid types (payZego, payVideo), 0 otherwise.
     */
    private fun getLogIfCharge(): Int = if (videoCallType == "payZego" || videoCallType == "payVideo") 1 else 0

    /**
     * Hiding also closes the keyboard through hideChat; the icon and flag change together so the
     * toggle shows the right action next time.
     */
    private fun controlHideChat() {
        inputMessageIsShow = false
        findViewById<ImageView>(R.id.iv_message_control)?.setImageResource(com.example.other.R.drawable.icon_message_show)
        hideChat()
    }

    private fun controlShowChat() {
        inputMessageIsShow = true
        findViewById<ImageView>(R.id.iv_message_control)?.setImageResource(com.example.other.R.drawable.icon_message_close)
        showChat()
    }

    /**
     * Only ever shows the fake input; hiding is left to callers such as hideChat.
     */
    private fun editFakeVisibility() {
        if (inputMessageIsShow){
            findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
        }
    }


    // Parses an IM custom command and dispatches it by its type; any failure is swallowed.
    private fun handleCustomCommand(messageJson: String?) {
        try {
            messageJson?.let {
                val commandModel =  ActivityViewManager.gson?.fromJson(it,CommandModel::class.java)
                commandModel?.let {
                    when (it.type) {

                        CommandTypes.remainTimes() -> {
                            // The command's data fields are passed straight to the presenter as
                            // the remaining-times message, seconds and visibility flag.
                            presenter.setRemainTimes(it.data?.anotherId, it.data?.chatId, it.data?.hideMsgWindow)
                        }

                        CommandTypes.cancelGift() -> {
                            CommonConfig.getInstance().handleCancelGift(it)

                        }
                        CommandTypes.giftList() -> {
                            CommonConfig.getInstance().loadGiftList()

                        }
                        CommandTypes.customCommand() -> {
                            CommonConfig.getInstance().handleCommand(it)
                        }
                        CommandTypes.leaveRoom() -> {
                            // The leave report is sent for every leaveRoom command, before the id
                            // check below.
                            SensorsReporter.reportTask(
                                SensorsLogConst.Tasks.LEAVE_ROOM,
                                mapOf(
                                    "task_name" to "leave_room",
                                    "author_id_str" to (currentData?.girlId ?: ""),
                                    "if_charge" to if (!getIsFree()) 1 else 0,
                                )
                            )
                            // A leave command for anyone other than the current partner is
                            // ignored; returning here also skips the rest of handleCustomCommand.
                            if (currentData?.girlId != it.data?.anotherId){
                                return
                            }
                            imLeaveRoom()
                        }
                        CommandTypes.refreshConfig()->{
                            CommonConfig.getInstance().refreshConfig()
                        }
                        CommandTypes.refreshProfile() -> {
                            CommonConfig.getInstance().refreshProfile()
                        }
                        CommandTypes.popupNotification() -> {
                            // Only the URI path is compared; an empty URI gives a null page name.
                            val pageName = it.data?.uri?.let { uriStr ->
                                if (uriStr.isEmpty()) {
                                    null
                                } else {
                                    val uri = Uri.parse(uriStr)
                                    uri.path
                                }
                            }
                            // During a paid Zego call only notifications that lead to the buy
                            // popup route are shown.
                            if (videoCallType == "payZego" && pageName != RouteKeys.buyPopWindowRoute) {
                                return
                            }
                            CallNotifyManager.showPopupNotification(it.data?.message, it.data?.uri)
                        }
                        CommandTypes.phoneNumber()->{
                            PhoneNumberDialog.newInstance(it.data?.message, it.data?.phone).show(
                                supportFragmentManager, "PhoneNumberDialog"
                            )
                        }
                        CommandTypes.purchaseCompleted() -> {
                            CommonConfig.getInstance().onPurchaseCompleted(it, VideoTypeKeys.matchX, VideoSourceKeys.matchX, videoCallType)
                        }

                        CommandTypes.rematch()->{
                            // Rematch only acts while searching (no current match) and while the
                            // page is not stopped; it refreshes, then starts matching and hangs up
                            // in the same order as initLoading.
                            if (currentData == null && !hasStop ) {
                                presenter.refreshMatch()
                                presenter.startMatch()
                                presenter.hangUp()
                            }
                            Logger.e(TAG, it.type)
                        }
                        CommandTypes.tryStartSpin()->{
                            RxBus.get().post("TRY_START_SPIN",it)
                        }
                        CommandTypes.giftInvite() -> {
                            it.data?.let { data ->
                                val gift = GiftImageLoader.findGiftById(data.giftId.toLong())
                                giftInviteControl?.showInvite(it.data?.desc, it.data?.giftId, it.data?.showSeconds
                                ) {
                                    gift?.let { giftModel -> checkAvailableNumSendGift(giftModel) }
                                }
                            }
                        }
                        CommandTypes.hintPopup() -> {
                            ActivityViewManager.currentActivity?.let { activity ->
                                PopuWindowsHint.createHintPopup(activity, {

                                }, {

                                }, model = it).showAt(activity.window.decorView)
                            }
                        }
                        CommandTypes.centerPopup() -> {
                            ActivityViewManager.currentActivity?.let { activity ->
                                PopuWindowsHint.createCenterPopup(activity, {

                                }, {}, model = it).showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                            }
                        }
                        CommandTypes.messagePopup() -> {
                            ActivityViewManager.currentActivity?.let { activity ->
                                PopuWindowsHint.createMessagePopup(activity, "", it.data?.msg ?: "", "") {

                                }.showAt(activity.window.decorView)
                            }
                        }

                        CommandTypes.squareNotification()->{
                            CommonConfig.getInstance().setMicOn2(true)
                            // Turns the mic flag on and opens a seat with the unseen count, then
                            // broadcasts the count as a string.
                            CommonConfig.getInstance().openSeat(it.data.noViewMessageCount)
                            RxBus.get().post("SQUARE_NOTIFICATION_NUM", it.data.noViewMessageCount.toString())
                        }

                        CommandTypes.silentNotice()->{

                        }
                        CommandTypes.silentUpdate()->{

                        }

                        CommandTypes.backpackRedDot()->{
                            CommonConfig.getInstance()?.configData?.let { data ->
                                data.backpackRedTips = true
                            }
                            RxBus.get().post("UPDATE_BACK_PACK_RED_DOT", true)
                        }
                        CommandTypes.sevenDaysTaskFinished()->{
                            val data = it.data
                            data?.let {
                                val dataMap = JSONObject()
                                try {
                                    dataMap.put(LogKeys.effectDay(), data.effectDay ?: "")
                                    dataMap.put(LogKeys.taskType(), data.taskType ?: "")
                                    dataMap.put(LogKeys.rewardType(), data.rewardType ?: "")
                                    EventReporter.getInstance().reportEvent(
                                        SensorsLogSender.Events.seven_days_task_finished,
                                        dataMap
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val config = CommonConfig.getInstance()
                                // Auto-renew is set and the fwvs broadcast sent only for users who
                                // are not new; the broadcast carries isNewUser2, which
                                // updateRewardTaskDot reads as the dot flag.
                                if (!config.isNewUser2) {
                                    config.setAutoRenew(true)
                                    RxBus.get().post("fwvs", config.isNewUser2)
                                }
                            }
                        }

                        CommandTypes.skillMsg()->{
                          // Shows the skill message panel and its countdown.
                          noticeSkillMsg(it)
                        }
                        else ->{

                        }
                    }
                }

            }

        } catch (e: Throwable) {
            Logger.e(TAG, "handleCustomCommand failed", e)
        }
    }

    private fun hideBlur() {
        Logger.d("test_progress","hideBlur: ")
        findViewById<RelativeLayout>(R.id.live_blur_layout)?.visibility = View.GONE
    }

    private fun hideChat(){
        // Hides every chat surface and closes the keyboard; the inputMessageIsShow flag is left
        // for the caller to change.
        findViewById<RecyclerView>(R.id.live_chat_list)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
        findViewById<EditText>(R.id.edit_fake)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
        hideSoftInput()
    }

    private fun hideDiscountCardCalling() {
        discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
    }

    private fun hideDiscountCardWaiting() {
        discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.GONE
    }

    private fun hideStrategyMsgLayout() {
        editFakeVisibility()
        findViewById<View>(R.id.strategy_reply_inc)?.visibility = View.GONE
        findViewById<View>(R.id.say_hello_reply_inc)?.visibility = View.GONE

    }

    private fun hideSwitchPayTip(){
        this.switchPayCustomPopupWindow?.hide()
    }

    /**
     * Creates the game controller once and ties its subscriptions to the activity's composite
     * disposable.
     */
    private fun initGameView() {
        if (gameController == null) {
            gameController = GameController(this)
            gameController?.bindDisposable(compositeDisposable)
        }
    }

    /**
     * Builds the gift menu adapter with an empty list; it is not attached to a view here.
     */
    private fun initGiftMenu(){
             val datas  = ArrayList<GiftMenuModel>()
             giftMenuAdatper  = GiftMenuAdapter(com.example.other.R.layout.adapter_gift_menu_item,datas)
    }

    /**
     * The gift dialog is created once and reused. A gift click goes through
     * checkAvailableNumSendGift (a null gift is ignored) and recharge opens the coinsBuyGift
     * popup; the keyboard is closed first and the coin label refreshed on every open.
     */
    private fun initGiftPan() {
        hideSoftInput()
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanTabDialog.newInstance(LiveStatusKeys.matchLive)
            giftPanDialog?.giftClickListener = object : com.example.config.dialog.gift.GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel?) {
                checkAvailableNumSendGift(gift ?: return)
                giftPanDialog?.dismiss()
            }}

            giftPanDialog?.rechargeClickListener = View.OnClickListener {
                showBuyPop("coinsBuyGift", 1, true, false)
                giftPanDialog?.dismiss()
            }
        }

        giftPanDialog?.updateCoins("")
        giftPanDialog?.show(supportFragmentManager)
    }

    private fun initLoadingView() {
        Logger.d(TAG, "initLoadingView")
    }

    /**
     * Sets up playback for video-type matches. With no video it falls back to the blurred waiting
     * view. Otherwise it configures the GSY player with the current match's first URL and attaches
     * a first-frame callback that starts the call, charges the match fee and arms the
     * type-specific timer.
     */
    private fun initMockPlayer(video: VideoCallBean.VideoBean?) {
        val liveLayout = findViewById<ConstraintLayout>(R.id.live_layout)
        val liveloading2 = findViewById<ConstraintLayout>(R.id.liveloading2)
        val liveLoading = findViewById<ConstraintLayout>(R.id.live_loading)
        val mockStreamCamera = findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
        val liveStreamCamera = findViewById<TextureView>(R.id.live_stream_camera)
        val liveFreeTime = findViewById<AppCompatTextView>(R.id.live_free_time)
        val isFree = findViewById<ImageView>(R.id.isFree)
        hasConnected = false
        Logger.d(
            TAG,
            "initMockPlayer video?.playUrl:${video?.playUrlList?.firstOrNull()}"
        )
        // No video: the live layout with the blurred cover stays visible instead of the connecting
        // screen.
        if (video == null) {
            isConnecting = true
            liveLayout?.visibility = View.VISIBLE
            liveloading2?.visibility = View.GONE
            matchConnecting?.cancelCountdown()
            mockStreamCamera?.visibility = View.VISIBLE
            liveStreamCamera?.visibility = View.INVISIBLE
            //没有视频流显示默认模糊图片和等待时间
            showBlur()
            return
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        // the current data's video is used from here on, not the parameter
        val currentVideo = currentData?.video
        if (currentVideo?.playUrlList.isNullOrEmpty()) return
        // Full-screen, non-looping playback with caching; touch gestures, rotation and Wi-Fi
        // prompts are off.
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setUrl(currentVideo?.playUrlList?.get(0))
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag("test") // 设置播放器标签
            .setShowFullAnimation(false)
            .setNeedShowWifiTip(false) // 不在Wi-Fi环境下显示提示
            .setNeedLockFull(false) // 不需要强制锁定全屏
            .setLooping(false)
            .setThumbPlay(false)
            .build(mockStreamCamera)
        liveFreeTime?.visibility = View.VISIBLE
        // The same listener instance is given to BlurAndStopAction so that action can drive the
        // player it watches.
        val matchVideoListener = MatchVideoListener(this@LiveActivityMatchX)
        mockStreamCamera.setVideoAllCallBack(matchVideoListener)
        mockStreamCamera?.videoExtendCallBack = object : VideoExtendCallBack {
            override fun onPlayerRenderVideoFirstFrame() {
                Logger.d(TAG, "onPlayerRenderVideoFirstFrame")
                // Either first-frame path (this one or Zego's) runs once per match; the flag is
                // shared.
                if (isVideoFirstFrame) return
                isVideoFirstFrame = true
                matchConsumeCoin()
                liveStartTime = System.currentTimeMillis()
                startCountTime()
                ThreadUtils.post {
                    startHuntOutTimer()
                }
                requestPlayStart()
                hideBlur()
                when (videoCallType) {
                    "payVideo" -> {

                    }

                    "blurVideo" -> {
                        // blurVideo plays freely for matchPlaySec seconds, then ShowBuyCoinsAction
                        // runs; for example, matchPlaySec 10 arms a 10000 ms timer.
                        startTimer(
                            (currentData?.matchPlaySec ?: 0).toLong() * 1000L,
                            ShowBuyCoinsAction(this@LiveActivityMatchX)
                        )
                        isFree?.visibility = View.INVISIBLE
                    }

                    "freeVideo" -> {
                        setBlueTip("freeTip")
                        // freeVideo blurs and stops the player after matchPlaySec seconds through
                        // BlurAndStopAction.
                        startTimer(
                            (currentData?.matchPlaySec ?: 0).toLong() * 1000L,
                            BlurAndStopAction(
                                this@LiveActivityMatchX,
                                matchVideoListener,
                                currentVideo
                            )
                        )
                    }

                    else -> {
                        isFree?.visibility = View.INVISIBLE
                    }
                }
                previewUserCamera()
                // The frame may arrive after the user went back to searching or left. Then the
                // stream is paused and the call is not marked connected, although the charge log
                // and clocks above have already started.
                if (isFinishing || isDestroyed || liveLoading.visibility == View.VISIBLE) {
                    hideSoftInput()
                    pauseStream()
                    return
                }
                currentData?.let {
                    CommonConfig.getInstance().sessionName = it.girlId
                }
                hasConnected = true
                logVideoCallStart(SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_START)
                liveloading2?.visibility = View.GONE
                matchConnecting?.cancelCountdown()
                liveStreamCamera?.visibility = View.INVISIBLE
            }
        }
        // The URL and cover lists are copied into new ArrayLists before being handed to the
        // player.
        currentData?.video?.playUrlList?.let {
            mockStreamCamera!!.playUrlList = ArrayList(it)
        }
        currentData?.video?.coverList?.let {
            mockStreamCamera!!.coverUrlList = ArrayList(it)
        }
        mockStreamCamera!!.videoId = currentData?.video?.id?.toLong() ?: 0L
        // Both the cover placeholder and its error image are the show_blur drawable until the
        // first frame.
        mockStreamCamera?.loadCover(
            "", R.drawable.show_blur,R.drawable.show_blur
        )
        mockStreamCamera?.startPlayLogic()
    }

    /**
     * Reuses an existing engine, or creates one in multi-room mode with the configured app id and
     * sign. It then registers a handler whose callbacks drive room joins, first-frame handling,
     * remote leave and stream loss, and publishes the handler through
     * CommonConfig.zegoEventHandler.
     */
    private fun initSdk() {
        engine = ZegoExpressEngine.getEngine()
        if (engine == null) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            engine = ZegoExpressEngine.createEngine(
                CommonConfig.getInstance().zegoAppId,
                CommonConfig.getInstance().zegoAppSign,
                false,
                ZegoScenario.GENERAL,
                this.application,
                null
            )
        }
        // 创建事件回调
        val handler = object : IZegoEventHandler() {
            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                Logger.d(
                    "live_log",
                    "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info,errorMsg:${CommonConfig.getInstance().errorMessages.get(errorCode) as String?}"
                )
                CommonConfig.getInstance().mainModel?.onDebugError(errorCode, funcName, info)
                // Every debug error goes through the relogin / failure-popup check.
                loginMultiRoomFailedHandle(errorCode)
            }

            override fun onRoomStateUpdate(
                roomID: String, state: ZegoRoomState,
                errorCode: Int, extendedData: JSONObject
            ) {
                val stateValue = state.toString()
                Logger.d(
                    "live_log",
                    "onRoomStateUpdate: roomID = $roomID, state = $stateValue, errorCode = $errorCode,errorMsg:${CommonConfig.getInstance().errorMessages.get(errorCode) as String?}"
                )
                CommonConfig.getInstance().mainModel?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                // Only a DISCONNECTED state runs the failure handling; other states are just
                // forwarded.
                if (state == ZegoRoomState.DISCONNECTED) {
                    loginMultiRoomFailedHandle(errorCode)
                }
            }

            override fun onPublisherStateUpdate(
                streamID: String, state: ZegoPublisherState,
                errCode: Int, extendedData: JSONObject
            ) {
                Logger.d(
                    "live_log",
                    "onPublisherStateUpdate: streamID = $streamID, state = $state, errCode = $errCode,errorMsg:${CommonConfig.getInstance().errorMessages.get(errCode) as String?}"
                )
            }

            override fun onPlayerStateUpdate(
                streamID: String, state: ZegoPlayerState, errCode: Int,
                extendedData: JSONObject
            ) {
                Logger.d(
                    "live_log",
                    "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errCode,errorMsg:${CommonConfig.getInstance().errorMessages.get(errCode) as String?}"
                )
                // Error code 1004020 is acted on only in subZego calls.
                if (errCode == 1004020 && videoCallType == "subZego") {
                    val dateTime = System.currentTimeMillis()
                    // Before the preview end the stream loss only blurs; afterwards the pull is
                    // stopped and the room is left.
                    if (subZegoStartTime > dateTime) {
                        // Preview time not yet over: only blur
                        showBlur()
                    } else {
                        stopPullStream()
                        showBlur()
                        logOutRoom("1004020")
                    }
                }
            }

            // First remote frame of a Zego call. It runs once per match while the page is alive:
            // it charges the match fee, resets and reloads the chat, marks the call as live,
            // cancels the connect timeout, starts the clocks and then arms a timer that depends on
            // the play type.
            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                if (!isDestroyed && !isFinishing) {
                    Logger.d(tag, "onPlayerRenderVideoFirstFrame")
                    Logger.d("live_log", "onPlayerRenderVideoFirstFrame:")
                    if (isVideoFirstFrame) {
                        return
                    }
                    isVideoFirstFrame = true
                    matchConsumeCoin()
                    val text = findViewById<EditText>(R.id.edit_fake)
                    // Tapping the fake input closes the keyboard.
                    text?.clickWithTrigger {
                        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(text.windowToken, 0)
                    }
                    val view = findViewById<RecyclerView>(R.id.live_chat_list)
                    view?.adapter?.let {
                        (it as LiveChatAdapter).clearAllData()
                    }
                    presenter.loadHistory(currentData?.userType ?: "", true)
                    CommonConfig.getInstance().isInVideoCall = true
                    liveStartTime = System.currentTimeMillis()
                    hasConnected = true
                    logVideoCallStart(Tasks.VIDEO_MATCHX_CALL_START)
                    showLiveLayout()
                    cancelLeaveTimer()
                    startCountTime()
                    ThreadUtils.runOnUiThread { startHuntOutTimer() }
                    requestPlayStart()
                    subZegoStartTime = 0
                    stopPage = CallingStateKeys.calling
                    // Each play type starts its own timer once the remote video shows
                    when (getCurrentPlayType()) {
                        "subZego" -> {
                            // For example, matchPlaySec 15 puts the preview end 15000 ms from now
                            // and arms a 15 s timer that blurs and stops the pull.
                            subZegoStartTime = System.currentTimeMillis() + (currentData?.matchPlaySec ?: 0) * 1000L
                            setBlueTip("freeTip")
                            startTimer((currentData?.matchPlaySec ?: 0) * 1000L) {
                                showBlur()
                                stopPullStream()
                            }
                        }
                        "freeZego" -> {
                            zegoStartTime = System.currentTimeMillis()
                            setBlueTip("freeTip")
                            startTimer((currentData?.matchPlaySec ?: 0) * 1000L) {
                                showBlur()
                                stopPullStream()
                            }
                        }
                        "realZego" -> startTimer(60000L) { leaveLiveRoom() }
                        "payZego" -> zegoStartTime = System.currentTimeMillis()
                    }
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("task_action", "CONNECT_STATUS")
                        jsonObject.put("task_result", "success")
                        jsonObject.put("source_channel", AppUserStore.sourceChannel)
                        jsonObject.put("library", getCurrentPlayType())
                        jsonObject.put("if_charge", if (getIsFree()) 0 else 1)
                        jsonObject.put("roomid", currentData?.roomInfo?.roomId ?: "")
                        jsonObject.put("streamid", currentData?.roomInfo?.streamId ?: "")
                        jsonObject.put("streamid_other", currentData?.roomInfo?.hisStreamId ?: "")
                        jsonObject.put("author_id_str", currentData?.girlId)
                        jsonObject.put(LogKeys.freeMatchKey, currentData?.freeMatch ?: false)
                        EventReporter.getInstance().reportEvent(Tasks.ZEGO, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                // A frame arriving after the page started finishing stops the stream and leaves
                // the match room.
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }

            override fun onIMRecvCustomCommand(
                roomID: String?, fromUser: ZegoUser?,
                command: String?
            ) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)

                Logger.d("live_log", "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
                // The raw command is toasted only where ToastUtils is enabled, then dispatched.
                ToastUtils.showIfEnabled(command ?: "")
                handleCustomCommand(command)
            }

            override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
                super.onPlayerQualityUpdate(streamID, quality)
                // The enum's numeric level is compared, so BAD and any worse level trigger the
                // network toast.
                if (quality != null && quality.level.value() >= ZegoStreamQualityLevel.BAD.value()) {
                    CommonConfig.getInstance().showNetworkErrorToast(AvailabilityKeys.bad)
                }
            }

            override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
                super.onPublisherQualityUpdate(streamID, quality)
                if (quality != null && quality.level.value() >= ZegoStreamQualityLevel.BAD.value()) {
                    CommonConfig.getInstance().showNetworkErrorToast(AvailabilityKeys.bad)
                }
            }

            override fun onRoomUserUpdate(
                roomID: String, updateType: ZegoUpdateType,
                userList: ArrayList<ZegoUser>
            ) {
                Logger.d(tag, "onRoomUserUpdate")
                Logger.d("live_log", "onRoomUserUpdate:" + "roomID = " + roomID + ", " + "updateType = " + updateType)
                val count = userList.size
                for (index in 0 until count) {
                    Logger.d(
                        "live_log",
                        "userID = " + userList[index].userID + ", " + "userName = " + userList[index].userName
                    )
                }
                // A non-empty ADD means the partner is in the room: the chat history is reloaded
                // and the hang-up flag cleared. Any other update, including a DELETE, counts as
                // the partner leaving.
                if (updateType === ZegoUpdateType.ADD && userList.isNotEmpty()) {
                    hasHungOut = false
                    presenter?.loadHistory(currentData?.userType ?: "", true)
                    hasUser = true
                    return
                }
                leaveLiveRoom()
            }

            override fun onRoomStreamUpdate(
                roomID: String?,
                updateType: ZegoUpdateType?,
                streamList: ArrayList<ZegoStream>?,
                extendedData: JSONObject?
            ) {
                Logger.d(tag, "onRoomStreamUpdate")
                Logger.d(tag, "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType")
                if (streamList != null) {
                    for (index in 0 until streamList.size) {
                        Logger.d(tag, "streamID = " + streamList[index].streamID)
                    }
                }
                // Only stream removal in subZego is handled; the shared timer is cancelled first
                // so the preview-end action cannot fire as well.
                if (updateType === ZegoUpdateType.DELETE) {
                    if (getCurrentPlayType() == "subZego") {
                        cancelCommonTimer()
                        val dateTime = System.currentTimeMillis()
                        if (subZegoStartTime > dateTime) {
                            // Preview time not yet over: only blur
                            showBlur()
                        } else {
                            // If the user already hung up, the room was left on that path and
                            // nothing more is done.
                            if (hasHungOut) return
                            showBlur()
                            stopPullStream()
                            logOutRoom("blurSec")
                        }
                    }
                }
            }
        }
        // The handler is kept locally so onDestroy can hand it back to CommonConfig.
        eventHandler = handler

        // 传递回调引用给主界面设置
        CommonConfig.getInstance().zegoEventHandler = handler
    }

    /**
     * Wires the static parts of the screen: back-button margins below the status bar, chat lists,
     * gift, follow, hang-up, report and tip buttons, gift banners and the notification banner.
     * Runs once from onCreate before the first initLoading.
     */
    private fun initView() {
        (findViewById<ImageView>(R.id.loading2_back).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            DensityUtils.getStatusBarHeight(ActivityViewManager.appContext()) + AutoSizeUtils.dp2px(ActivityViewManager.appContext(), 30f)
        (findViewById<ImageView>(R.id.loading_back).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            DensityUtils.getStatusBarHeight(ActivityViewManager.appContext()) + AutoSizeUtils.dp2px(ActivityViewManager.appContext(), 30f)
        StatusBarHelper.setTransparent(this, findViewById<ConstraintLayout>(R.id.info_layout))
        // A null or empty filter list falls back to "All" as the message key passed to removeMessage.
        val controlNotify = CommonConfig.instance().matchFilterList()

        val msg = controlNotify?.firstOrNull() ?: "All"
        presenter?.removeMessage(msg)
        findViewById<RecyclerView>(R.id.live_chat_list)?.run {
            this.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.live_chat_list)?.setHasFixedSize(true)
        // Returning false lets the EditText's normal touch handling continue after focus is
        // enabled.
        findViewById<EditText>(R.id.live_input_msg)?.setOnTouchListener { v, event ->
            findViewById<EditText>(R.id.live_input_msg)?.isFocusable = true
            findViewById<EditText>(R.id.live_input_msg)?.isFocusableInTouchMode = true
            findViewById<EditText>(R.id.live_input_msg)?.requestFocus()
            false
        }

        findViewById<ImageView>(R.id.live_gift_box)?.clickWithTrigger {
            val json = JSONObject()
            try {
                json.put(LogKeys.elementNameKey(), "gift")
                json.put(LogKeys.elementTypeKey(), "BUTTON")
                json.put(LogKeys.actionKey(), "OPEN")
                json.put("page_url", "live")
                EventReporter.instance().reportEvent(json)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
            initGiftPan()
        }
        // The click toggles based on followStatus; the icon only changes when a FOLLOW_EVENT comes
        // back through showFollowState.
        findViewById<ImageView>(R.id.iv_follow)?.clickWithTrigger {
            hasClickBlurLike = true
            if (followStatus == "Followed") {
                followModule?.follow(FollowModule.FollowType.UNFOLLOW, presenter.getCurrentData()?.girlId.toString(), presenter.getCurrentData()?.locale.toString(), presenter.getCurrentData()?.nickname.toString())
            } else if (followStatus == "Follow") {
                followModule?.follow(FollowModule.FollowType.FOLLOW, presenter.getCurrentData()?.girlId.toString(), presenter.getCurrentData()?.locale.toString(), presenter.getCurrentData()?.nickname.toString())
            }
        }
        findViewById<ImageView>(R.id.live_gift_box2)?.clickWithTrigger {
            val json = JSONObject()
            try {
                json.put(LogKeys.elementNameKey(), "gift")
                json.put(LogKeys.elementTypeKey(), "BUTTON")
                json.put(LogKeys.actionKey(), "OPEN")
                json.put("page_url", "live")
                EventReporter.instance().reportEvent(json)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
            initGiftPan()
        }
        findViewById<ImageView>(R.id.iv_message_control)?.clickWithTrigger {
            if (inputMessageIsShow) {
                controlHideChat()
            } else {
                controlShowChat()
            }
        }
        // During a game the hang-up button closes the game instead of ending the call.
        findViewById<ImageView>(R.id.live_hung_out)?.clickWithTrigger {
            if (sudGaming) {
                closeSudGame()
            } else {
                connectedHangOutConfirm()
            }
        }
        // loading_back leaves the page at once; loading2_back goes through onBackPressed, which
        // respects the connecting hang-up delay.
        findViewById<ImageView>(R.id.loading_back)?.clickWithTrigger {
            exitNow()
        }
        findViewById<ImageView>(R.id.loading2_back)?.clickWithTrigger {
            onBackPressed()
        }

        // Rounds the local camera preview with a 30 px outline.
        findViewById<RoundTextureView>(R.id.live_user_camera).outlineProvider = RoundOutlineProvider(30f)
        findViewById<RoundTextureView>(R.id.live_user_camera).clipToOutline = true


        // send start chat event
        var json = JSONObject()
        try {
            EventReporter.instance().reportEvent(SensorsLogConst.Tasks.VIDEO_CHAT_START, json)
        } catch (exception: JSONException){
            exception.printStackTrace()
        }

        startMatchTime = System.currentTimeMillis()

        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.apply {
            this.layoutManager = LinearLayoutManager(this@LiveActivityMatchX, LinearLayoutManager.HORIZONTAL, false)
            this@LiveActivityMatchX.adapter = ChatTipAdapter(R.layout.item_chat_tip_layout, null)
            adapter = this@LiveActivityMatchX.adapter
            this@LiveActivityMatchX.adapter.addData(CommonConfig.instance().chatTipList())
            // Tapping a tip puts its text into the input and clicks send, so it follows the same
            // checks as typed messages.
            this@LiveActivityMatchX.adapter.setOnItemClickListener { adapter, view, position ->
                this@LiveActivityMatchX.findViewById<EditText>(R.id.live_input_msg)?.setText(adapter.data[position].toString())
                this@LiveActivityMatchX.findViewById<ImageView>(R.id.send)?.performClick()
                this@LiveActivityMatchX.findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
                this@LiveActivityMatchX.findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
            }
        }
        findViewById<LinearLayout>(R.id.msg_tip)?.clickWithTrigger {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
        }
        // Slots are added first then second, which sets their order in giftAnimator.
        secondGift = GiftBannerView(
            findViewById<View>(
                com.example.other.R.id.layout_second_gift
            )
        )
        firstGift = GiftBannerView(
            findViewById<View>(
                com.example.other.R.id.layout_first_gift
            )
        )
        firstGift?.let {
            giftAnimator.addGiftView(it)
        }
        secondGift?.let {
            giftAnimator.addGiftView(it)
        }
        findViewById<ImageView>(R.id.hide_blur_iv)?.outlineProvider = RoundOutlineProvider(30f)
        findViewById<ImageView>(R.id.hide_blur_iv)?.clipToOutline = true
        giftInviteControl = GiftInviteControl(findViewById(R.id.gift_invite_root))
        findViewById<ImageView>(R.id.report)?.clickWithTrigger {
            // Reporting needs both a partner id and a non-empty report type map.
            if(currentData?.girlId.isNullOrEmpty()|| currentData?.reportTypeMap.isNullOrEmpty()) return@clickWithTrigger
            PopuWindowsHint.showReportPop(
                this,
                currentData?.girlId ?: "",
                currentData?.videoCallType ?: "",
                currentData?.roomInfo?.callId ?: "",
                VideoSourceKeys.getMatchX(),
                currentData?.locale ?: "",
                VideoSourceKeys.getMatchX(),
                finish = {},
                leave = this@LiveActivityMatchX::connectedHangOutConfirm,
                matchAgain = {},
                reportTypeMap = currentData?.reportTypeMap,
                it,
                gender = currentData?.userType ?: ""
            )
        }
        initGiftMenu()
        initNotifyView()
        findViewById<ImageView>(R.id.iv_skill_close)?.clickWithTrigger {
            findViewById<ConstraintLayout>(R.id.cl_skill).visibility = View.GONE
        }
    }

    // Reloads the chat when it has to be arranged again, otherwise adds the new messages on the UI thread.
    private fun insertLatestMsgLambda(needArrange: Boolean, activity: LiveActivityMatchX, data: List<ChatItem>) {
        if (needArrange) {
            ToastUtils.showIfEnabled("need arrange again")
            activity.presenter?.loadHistory(activity.currentData?.userType ?: "")
            return
        }
        (activity.findViewById<RecyclerView>(R.id.live_chat_list)?.adapter as LiveChatAdapter?)?.let { chatAdapter ->
            activity.runOnUiThread {
                chatAdapter.run {
                    // Only batches of two or more are appended one by one; a single or empty list
                    // goes to insertLatestMsg.
                    if (data.size > 1) {
                        // For example, three messages scroll to position 2, while seven or more
                        // scroll to the adapter's last item after each insert.
                        for (index in data!!.indices) {
                            val item: ChatItem = data[index]
                            insertMsg(item, true)
                            val seat = 7
                            if (data.size < seat) {
                                activity.findViewById<RecyclerView>(
                                    R.id.live_chat_list
                                )?.scrollToPosition(data.size - 1)
                            } else {
                                activity.findViewById<RecyclerView>(
                                    R.id.live_chat_list
                                )?.scrollToPosition(itemCount - 1)
                            }
                        }
                    } else {
                        insertLatestMsg(data)
                    }
                }
            }
        }
    }

    // Inserts the latest messages one per second
    private fun scheduleLatestMsgs(
        latestMessageList: List<ChatItem>,
        adapter: RecyclerView.Adapter<*>,
        liveActivity: LiveActivityMatchX
    ) {
        val size = latestMessageList.size
        for (i in 0 until size) {
            // Messages are staggered: index 0 at once, index 1 after 1000 ms, index 2 after 2000
            // ms, each scrolling to the end when inserted.
            ThreadUtils.postDelayed({
                val comp = adapter as LiveChatAdapter
                comp.insertMsg(latestMessageList[i], false)
                liveActivity.scrollList()
            }, i * 1000L)
        }
    }

    /**
     * Replaces the chat with the given history and scrolls to the end; nothing happens when the
     * list has no adapter.
     */
    private fun applyHistoryList(liveActivityX: LiveActivityMatchX, copyList: ArrayList<ChatItem>) {
        val rv = liveActivityX.findViewById<RecyclerView>(R.id.live_chat_list)
        val rvAdapter = rv?.adapter ?: return
        val comp = rvAdapter as LiveChatAdapter
        comp.updateHistoryMsg(copyList)
        liveActivityX.scrollList()
    }

    /**
     * The insert runs on the calling thread; only the scroll is posted to the UI thread.
     */
    private fun insertMsgOnUi(liveActivityX: LiveActivityMatchX, msg: ChatItem, notify: Boolean) {
        val rv = liveActivityX.findViewById<RecyclerView>(R.id.live_chat_list)
        if (rv == null || rv.adapter == null) {
            return
        }

        val adapter = liveActivityX.findViewById<RecyclerView>(R.id.live_chat_list).adapter
                as LiveChatAdapter
        adapter.insertMsg(msg, notify)
        liveActivityX.runOnUiThread { liveActivityX.scrollList() }
    }

    /**
     * Tells the server this user leaves matching; success only toasts and failure is logged under
     * URL11.
     */
    private fun leaveHome() {
        Logger.d(TAG, "leaveHome")
        val call = ApiManager.getApi().matchLive("leave")
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    ToastUtils.showIfEnabled("leave room")
                }) { t ->
                    CommonConfig.getInstance().logRequestFailure(CommonConfig.LogUrl.URL11, t)
                }
    }

    /**
     * With no avatars a local girl or boy drawable chosen by randomIcon is loaded; otherwise the
     * avatar cache loads the first URL with that drawable as placeholder and error image.
     */
    private fun loadAuthorIcon() {
        val prefix = if ("female" == (currentData?.gender)) "girl" else "boy"
        if (currentData?.avatarList.isNullOrEmpty()) {
            val context = ActivityViewManager.appContext
            val resId =
                context.resources.getIdentifier(
                    prefix + (randomIcon + 1),
                    "drawable",
                    context.packageName
                )
            val context1 = ActivityViewManager.appContext
            ImageLoader.with(context1)
                .load(resId)
                .transform(CircleCropTransformation(context1))
                .into(findViewById<ImageView>(R.id.live_icon))
            dotAnimationSetVisibility(View.VISIBLE)
            return
        }

        val defaultIconFailRes = getResources().getIdentifier(
            prefix + (randomIcon + 1),
            "drawable",
            ActivityViewManager.appContext.packageName
        )
        AvatarCache.getInstance().loadAvatarList(
            currentData?.avatarList?.get(0)?.url,
            currentData?.girlId,
            currentData?.avatarList,
            findViewById(R.id.live_icon),
            RequestOptions()
                .placeholder(defaultIconFailRes)
                .error(defaultIconFailRes)
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade()
        )

    }

    /**
     * With no avatars the first local icon ("girl1" or "boy1") is loaded and the random one is
     * only the error image; otherwise the avatar cache loads with a white placeholder.
     */
    private fun loadIcon(imgIcon: ImageView) {
        val prefix = if ("female" == (currentData?.gender)) "girl" else "boy"
        if (currentData?.avatarList.isNullOrEmpty()) {
            ImageLoader.with(ActivityViewManager.appContext)
                .load(
                    resources.getIdentifier(
                        prefix + "1", "drawable",
                        ActivityViewManager.appContext.packageName
                    )
                )
                .error(
                    resources.getIdentifier(
                        prefix + (randomIcon + 1), "drawable",
                        ActivityViewManager.appContext.packageName
                    )
                )
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .into(imgIcon)
            return
        }

        val defaultIconRes = resources.getIdentifier(
            prefix + (randomIcon + 1),
            "drawable",
            ActivityViewManager.appContext.packageName
        )
        AvatarCache.getInstance().loadAvatarList(
            currentData?.avatarList?.get(0)?.url,
            currentData?.girlId,
            currentData?.avatarList,
            imgIcon,
            RequestOptions()
                .placeholder(R.drawable.white_r)
                .error(defaultIconRes)
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade()
        )
    }

    /**
     * Reports the call end once per call. Duration is whole seconds since the first frame (0 when
     * none); for example, liveStartTime 42500 ms ago gives duration_time 42. Coins per minute are
     * only included for the paid-call event.
     */
    fun logVideoCallEnd(type: Int, action: Tasks){
        if (isSendLogVideoCallEnd) {
            return
        }
        isSendLogVideoCallEnd = true
        val prop1 = JSONObject()
        var duration = 0L
        val currentTime = System.currentTimeMillis()
        if (liveStartTime > 0) {
            duration = currentTime - liveStartTime
        }
        try {
            prop1.put(LogKeys.girlIdKey, currentData?.girlId)
            prop1.put("library", currentData?.videoCallType)
            prop1.put("roomid", currentData?.roomInfo?.roomId)
            prop1.put("source_channel", AppUserStore.sourceChannel)
            prop1.put("streamid", currentData?.roomInfo?.streamId)
            prop1.put("streamid_other", currentData?.roomInfo?.hisStreamId)
            prop1.put("duration_time", duration / 1000)
            prop1.put("task_result", "" + hasUnlockMock)
            prop1.put(LogKeys.freeMatchKey, currentData?.freeMatch?:false)
            prop1.put(LogKeys.videoCallTypeKey, currentData?.videoCallType)
            prop1.put(LogKeys.sourceChannelKey, VideoSourceKeys.matchX)
            prop1.put(LogKeys.localeKey, currentData?.locale?:"")
            prop1.put(LogKeys.cgLibraryKey, currentData?.cgLibrary?:"")
            if (action == Tasks.VIDEO_CHAT_CALL_END) {
                prop1.put(LogKeys.coinsKey, getCoinsPerMin())
            } else {
                prop1.put(LogKeys.coinsKey, 0)
            }

            prop1.put(LogKeys.cardIdKey, cardId)
            prop1.put(LogKeys.cardTypeKey, cardType)
            prop1.put(LogKeys.typeKey, type)
            prop1.put(LogKeys.userIdKey, UserSession.getUserId())
            prop1.put(
                LogKeys.previousPageKey,
                SensorsLogReporter.resolvePreviousPage(LiveFeatureKeys.liveChatGirl)
            )
            AnalyticsManagerHolder.getInstance().reportEvent(action, prop1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the end guard so the matching end is reported later; coins per minute are only
     * included for the paid-call start event that consumeCoin sends after each charge.
     */
    private fun logVideoCallStart(action: Tasks) {
        isSendLogVideoCallEnd = false
        val prop1 = JSONObject()
        try {
            prop1.put(LogKeys.girlIdKey, currentData?.girlId)
            prop1.put("library", currentData?.videoCallType)
            prop1.put("roomid", currentData?.roomInfo?.roomId)
            prop1.put("streamid", currentData?.roomInfo?.streamId)
            prop1.put("source_channel", AppUserStore.sourceChannel)
            prop1.put("streamid_other", currentData?.roomInfo?.hisStreamId)
            prop1.put(LogKeys.freeMatchKey, currentData?.freeMatch?:false)
            prop1.put(LogKeys.videoCallTypeKey, currentData?.videoCallType)
            prop1.put(LogKeys.sourceChannelKey, VideoSourceKeys.matchX)
            prop1.put(LogKeys.localeKey, currentData?.locale?:"")
            if (action == Tasks.VIDEO_CHAT_CALL_START) {
                prop1.put(LogKeys.coinsKey, getCoinsPerMin())
            } else {
                prop1.put(LogKeys.coinsKey, 0)
            }

            prop1.put(LogKeys.cardIdKey, cardId)
            prop1.put(LogKeys.cardTypeKey, cardType)
            prop1.put(LogKeys.cgLibraryKey, currentData?.cgLibrary?:"")
            prop1.put(LogKeys.userIdKey, UserSession.getUserId())
            prop1.put(
                LogKeys.previousPageKey,
                SensorsLogReporter.resolvePreviousPage(LiveFeatureKeys.liveChatGirl)
            )
            AnalyticsManagerHolder.getInstance().reportEvent(action, prop1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the match fee (countMap2) against the filter choice only when the balance covers it.
     */
    private fun matchConsumeCoin() {
        val cf = CommonConfig.getInstance()
        if (cf.pageSize >= cf.countMap2) {
            val consumeLogModel = consumeLogModel
            consumeLogModel.pageUrlParameter = chose ?: ""
            CommonConfig.getInstance().logConsume(
                cf.countMap2,
                LiveFeatureKeys.videoChatMatchCoins,
                currentData?.girlId ?: "",
                "",
                cf.activeTag,
                consumeLogModel
            )
        }
    }

    /**
     * Pauses everything and opens the buy popup with success false, so closing it resumes through
     * continueVideo.
     */
    private fun freeFinishTipAction(mLiveActivityX: LiveActivityMatchX) {
        mLiveActivityX.apply {
            toPause()
            buyCoins(false)
        }
    }

    /**
     * Enters game layout: hides chat, info, free badge and report, and shrinks the camera view
     * into a rounded window under the coins bar. With a cached dimension of 1080 it becomes 270 x
     * 391 px (1080 * 1.45 = 1566, / 4), 135 px from the start edge.
     */
    private fun openSudGameLayoutUpdate() {
        sudGaming = true

        findViewById<ImageView>(R.id.iv_message_control)?.apply {
            visibility = View.VISIBLE
        }
        controlHideChat()
        findViewById<ConstraintLayout>(R.id.info_layout)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.isFree)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.report)?.apply {
            visibility = View.GONE
        }
        // Shrinks the camera preview into a small rounded window below the coins bar
        val cameraTextureView = findViewById<TextureView>(R.id.live_stream_camera)
        val layoutParams = cameraTextureView?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.width = (CommonConfig.getInstance().cachedDimension / 4)
        layoutParams?.height = (CommonConfig.getInstance().cachedDimension * 1.45).toInt() / 4
        layoutParams?.marginStart = (CommonConfig.getInstance().cachedDimension / 8)
        layoutParams?.topMargin = (DensityUtils.dp2px(10f))
        layoutParams?.topToBottom = com.example.other.R.id.ll_connected_coins
        layoutParams?.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams?.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams?.startToStart = 0
        layoutParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
        findViewById<TextureView>(R.id.live_stream_camera)?.layoutParams = layoutParams
        findViewById<TextureView>(R.id.live_stream_camera).outlineProvider =
            RoundOutlineProvider(30F)
        findViewById<TextureView>(R.id.live_stream_camera).clipToOutline = true
    }

    /**
     * Stops both players' output and the coin timer; it is called on most exit paths and again
     * inside initLoading.
     */
    fun pauseStream() {
        Logger.d(TAG, "pauseStream")
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
        stopPullStream()
        stopPushStream()
        coinTimer?.cancel()
    }

    /**
     * Page-exit cleanup run before finish: exits the presenter, closes the camera and call clock,
     * then stops the stream that matches the play type. Video-type calls detach the player
     * callback before pausing, so no further player events reach this activity.
     */
    private fun realExit() {
        Logger.d(TAG, "realExit")
        presenter?.onExit()
        closeUserCamera()
        pauseCountTimer()
        when (getCurrentPlayType()) {
            "real" -> {
                sendExitMsg()
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }

            "chatGirl" -> {
                sendExitMsg()
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
                // The partial minute is charged only when the remote side did not leave first.
                if (consumeTime >= 1 && consumeTime <= consumeTimeNode && !isOppositeHungOut) {
                    consumeTime = 0
                    calculateCoin("user")
                }
            }

            "mock" -> {
                val videoView = findViewById<NoLoadWithDoubleUrlVideo?>(R.id.mock_stream_camera)
                videoView?.onVideoPause()
            }
        }
        when (videoCallType) {
            "payVideo", "freeVideo", "blurVideo" -> {
                val noLoadWithDoubleUrlVideo =
                    findViewById<NoLoadWithDoubleUrlVideo?>(R.id.mock_stream_camera)
                noLoadWithDoubleUrlVideo?.setVideoAllCallBack(null)
                noLoadWithDoubleUrlVideo?.onVideoPause()
                GSYVideoManager.instance().stop()
            }

            else -> {}
        }
    }

    private fun removeLikeMsgRunnable() {
        val runnable = likeMsgRunnable
        if (runnable != null) {
            ThreadUtils.removeCallbacks(runnable)
        }
    }

    private fun removeSendTipRunnble() {
        val runnable = sendTipRunnable
        if (runnable != null) {
            ThreadUtils.removeCallbacks(runnable)
            sendTipRunnable = null
        }
    }

    /**
     * Besides cancelling the delayed enable, this restores hang-up as allowed.
     */
    private fun removeUpdateConnectingAllowHangupRunnble() {
        val runnable = updateConnectingAllowHangupRunnble
        if (runnable != null) {
            connectingAllowHangup = true
            ThreadUtils.removeCallbacks(runnable)
            updateConnectingAllowHangupRunnble = null
        }
    }

    private fun replaceMsg(
        needArrange: Boolean,
        activity: LiveActivityMatchX,
        itemList: MutableList<ChatItem?>
    ) {
        // A batch that needs rearranging reloads the whole history instead of patching the list.
        if (needArrange) {
            ToastUtils.showIfEnabled("need arrange again")
            activity.presenter!!.loadHistory(
                activity.currentData?.userType ?: ""
            )
        } else {
            val viewById = activity.findViewById<RecyclerView?>(R.id.live_chat_list)
            val adapter = viewById?.adapter as LiveChatAdapter? ?: return
            activity.runOnUiThread {
                adapter.updateMsg(itemList.filterNotNull())
                val count = adapter.itemCount
                activity.findViewById<RecyclerView?>(R.id.live_chat_list)
                    ?.scrollToPosition(count - 1)
            }
        }
    }

    /**
     * Reports whole seconds since the first frame; nothing is sent when no call started. Both the
     * request and its callbacks run on IO threads.
     */
    private fun requestCallDuration() {
        if (liveStartTime <= 0) {
            return
        }
        val duration = (System.currentTimeMillis() - liveStartTime) / 1000
        ApiManager.getApi()
            .callDuration(videoCallType, currentData?.girlId ?: "", duration.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe({ response ->
                this.onCallDurationResponse(
                    response
                )
            }, { throwable: Throwable? ->
                this.onCallDurationError(
                    throwable
                )
            })
    }

    /** The server's answer to the call-duration report; a failed report is only logged. */
    private fun onCallDurationResponse(response: CommonResponse) {
        if (response.code != 0) Logger.e(TAG, "callDuration failed: ${response.code}")
    }

    private fun onCallDurationError(throwable: Throwable?) {
        Logger.e(TAG, "callDuration error", throwable)
    }

    /**
     * Saves the finished call to history at most once per partner. Skipped for realZego, for
     * matches without ifAddHistory and for calls that never started. The id is recorded before the
     * empty-id and empty-nickname checks, so such a match is not retried later. Free types use the
     * free-match label; duration is whole seconds, so 65400 ms is saved as "65".
     */
    internal fun saveRandomMatchCallHistory() {
        if (getCurrentPlayType() == "realZego") {
            return
        }
        if (currentData == null || !currentData!!.ifAddHistory) {
            return
        }

        val endTime = System.currentTimeMillis()
        val duration = if (liveStartTime > 0) (endTime - liveStartTime) else 0L
        if (duration <= 0) {
            return
        }
        if (currentData == null) {
            return
        }
        if (callHistoryGirlIdList.contains(currentData!!.girlId)) {
            return
        }
        callHistoryGirlIdList.add(currentData!!.girlId)
        if (TextUtils.isEmpty(currentData!!.girlId) || TextUtils.isEmpty(currentData!!.nickname)) {
            return
        }
        val girl =
            Girl(currentData!!.girlId, currentData!!.nickname)
        girl.udid = currentData!!.girlId ?: ""
        girl.age = currentData!!.age ?: 0
        girl.avatar = currentData!!.avatar
        girl.setAvatarList(currentData!!.avatarList)
        girl.type = currentData!!.userType ?: ""
        girl.locale = currentData!!.locale
        if (getCurrentPlayType() == "freeZego" || getCurrentPlayType() == "freeVideo" || getCurrentPlayType() == "subZego") {
            CallHistoryDaoUtils.insertDaoUtils(
                girl,
                CallRecordLabels.getFreeRandomMatch(), (duration / 1000).toString()
            )
        } else {
            CallHistoryDaoUtils.insertDaoUtils(
                girl,
                CallRecordLabels.getRandomMatch(),
                (duration / 1000).toString()
            )
        }
    }

    /**
     * Stores a buy popup's arguments so notExitSpecial can show it later.
     */
    private fun saveShowBuyVipAndCoins(
        type: Int,
        index: Int,
        buyPopBtnStr: String?,
        buyPopNotEnoughStr: String?,
        buyPopNotEnoughBtStr: String?,
        buyPopBuyReason: String?,
        buyPopAuthor_id: String?,
        buyPopGirlIconUrl: String?,
        buyPopCheckBoxStr: String?,
        buyPopBuyLabelStr: String?,
        buyPopBuyType: String?,
        buyPopClickCallBack: ViewUtils.ClickCallBack?,
        buyPopBuyCallBack: BillingRepository.BuyCallBack?,
        buyPopAuthorCountry: String?
    ) {
        this.buyPopType = type
        this.buyPopIndex = index
        this.buyPopBtnStr = buyPopBtnStr
        this.buyPopNotEnoughStr = buyPopNotEnoughStr
        this.buyPopNotEnoughBtStr = buyPopNotEnoughBtStr
        this.buyPopBuyReason = buyPopBuyReason
        this.buyPopAuthor_id = buyPopAuthor_id
        this.buyPopGirlIconUrl = buyPopGirlIconUrl
        this.buyPopCheckBoxStr = buyPopCheckBoxStr
        this.buyPopBuyLabelStr = buyPopBuyLabelStr
        this.buyPopBuyType = buyPopBuyType
        this.buyPopClickCallBack = buyPopClickCallBack
        this.buyPopBuyCallBack = buyPopBuyCallBack
        this.buyPopAuthorCountry = buyPopAuthorCountry
    }

    /**
     * Smooth-scrolls the chat list to its last item when it has an adapter and at least one item.
     */
    private fun scrollList() {
        if (findViewById<RecyclerView?>(R.id.live_chat_list) != null && findViewById<RecyclerView>(
                R.id.live_chat_list
            ).adapter != null
        ) {
            val adapter =
                findViewById<RecyclerView>(R.id.live_chat_list).adapter
            val itemCount = (adapter as? LiveChatAdapter)?.itemCount ?: 0

            if (itemCount > 0) {
                findViewById<RecyclerView?>(R.id.live_chat_list)?.smoothScrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Reports a gift event; the library field carries "sucess" or "fail" from
     * presenter.isGiftAffordable, and if_charge is 1 for coin-priced gifts.
     */
    private fun sendGift(model: GiftModel) {
        var result: String? = null
        result = if (presenter!!.isGiftAffordable(model)) {
            "sucess"
        } else {
            "fail"
        }
        FirebaseAnalyticsTracker.logGiftSent(model);
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.keyGiftName(), model.name)
            `object`.put(LogKeys.keyType(), "CARD")
            `object`.put(LogKeys.keyAction(), "OPEN")
            `object`.put(LogKeys.keyGirlId(), currentData?.girlId)
            `object`.put(LogKeys.keyLocale(), currentData?.locale)
            `object`.put("page_url", PageInfo.currentPage())
            `object`.put("library", result)
            `object`.put("project_type", model.id)
            `object`.put(
                "if_charge",
                if (model.costType == RewardKeys.getCoins()
                ) 1 else 0
            )
            `object`.put(
                LogKeys.keyEntrance(),
                if ((model.giftSource == GiftMenuKeys.getGiftMenu())
                ) GiftEntranceType.giftMenu()
                else GiftEntranceType.defaultEntrance()
            )
            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(`object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 发送普通文本消息
     */
    private fun sendMsg(
        content: String
    ) {
        val chatItem = ChatItem()
        chatItem.msgType = "text"
        // Text messages are sent from the device id, with the content model serialized to JSON by
        // the shared Gson.
        chatItem.fromId = DeviceIdentity.getDeviceId()
        // 消息体
        val contentModel = ChatContentModel()
        contentModel.setType("text")
        contentModel.setText(content)

        val gson = CommonConfig.getInstance().gson
        val contentStr = gson?.toJson(contentModel)
        chatItem.setContentModel(contentModel)
        chatItem.content = contentStr
        presenter?.addMessage(chatItem)
    }

    /**
     * Returns true once an animated gift's dialog was attempted (even when showing it threw and
     * was reported), false when the name is empty or not animated, or the page is ending; the
     * caller then falls back to the small banner.
     */
    internal fun showBigGiftMp4Animation(model: GiftModel): Boolean {
        if (TextUtils.isEmpty(model.name) || !GiftImageLoader.isAnimatedGift(model.name ?: "")) {
            return false
        }

        if (isFinishing || isDestroyed) {
            return false
        }
        try {
            val dialog: BaseDialogFragment = GiftAnimDialog.newInstance(model.name!!)
            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        return true
    }

    /**
     * Only the three named lucky gifts get the full-screen dialog; its listener runs
     * GiftAnimCompleteListener when the animation completes.
     */
    private fun showBigLuckyAnimation(model: GiftModel): Boolean {
        if (TextUtils.isEmpty(model.name)) {
            return false
        }
        if (!(model.name == LuckyGiftNames.firstLuckyGiftName() || model.name == LuckyGiftNames.secondLuckyGiftName() || model.name == LuckyGiftNames.thirdLuckyGiftName())) {
            return false
        }
        if (isFinishing || isDestroyed) {
            return false
        }
        val dialog: GiftAnimDialog = GiftAnimDialog.newInstance(model.name!!)
        dialog.setListener(
            GiftAnimCompleteListener(
                model, this@LiveActivityMatchX
            )
        )
        try {
            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        return true
    }

    /**
     * Covers the call with a blurred image and a "continue" button. It returns early when the blur
     * is already visible; otherwise it hides the remaining-time tip, blurs the first avatar (or a
     * bundled image) and binds the button to the buy popup for the current play type.
     */
    internal fun showBlur() {
        Logger.d("test_progress","showBlur: ")
        currentData?.run {
            CommonConfig.getInstance().setSessionName(girlId)
        }
        hideSoftInput()
        if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility == View.VISIBLE) {
            return
        }
        findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.apply {
            // The tip is hidden on the next frame so any pending layout pass does not show it
            // again.
            post {
                findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility =
                    View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.postInvalidate()
            }
        }
        findViewById<RelativeLayout>(R.id.live_blur_layout).visibility = View.VISIBLE
        val url = currentData?.avatarList?.takeIf { it.size > 0 }?.get(0)?.url ?: ""
        if (url.isEmpty()) {
            ImageLoader.with(ActivityViewManager.getInstance().appContext)
                .load(R.drawable.live_blur)
                .apply(
                    RequestOptions.bitmapTransform(
                        ContextBlurTransformation(
                            ActivityViewManager.getInstance().appContext
                        )
                    )
                )
                .into(findViewById(R.id.live_blur))
        } else {
            ImageLoader.with(ActivityViewManager.getInstance().appContext)
                .load(ImageUrl(url))
                .transform(CenterCrop(), BlurTransformation(25, 5))
                .into(findViewById(R.id.live_blur))
            if (videoCallType == "freeZego" || videoCallType == "subZego" || videoCallType == "freeVideo") {
                findViewById<ImageView>(R.id.live_blur).alpha = 0.8f
            } else {
                findViewById<ImageView>(R.id.live_blur).alpha = 1f
            }
        }

        // The listener is re-bound on every call that shows the blur, so it always reads the
        // current play type.
        findViewById<LinearLayout>(R.id.live_blur_click_layout)?.clickWithTrigger { it ->
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.elementName(), "continue_video_match")
                jsonObject.put(LogKeys.elementType(), "BUTTON")
                jsonObject.put(LogKeys.action(), "OPEN")
                jsonObject.put("page_url", PageInfo.pageUrl())
                EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            when (getCurrentPlayType()) {
                "payVideo" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "realZego" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "freeZego" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "subZego" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "freeVideo" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                else -> {
                    showBuyPop("coinsPerVideoCall", 1, true)
                }
            }
        }
        // Shows the current per-minute price, e.g. " 30 " followed by the coins/min label.
        findViewById<TextView>(R.id.blur_price)?.text =
            " " + getCoinsPerMin() + " " + resources.getString(R.string.coins_min_label)
        currentData?.blurBtnDesc.let {
            if (it.isNullOrEmpty()) {
                findViewById<TextView>(R.id.blur_tip)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.blur_tip)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.blur_tip)?.text = currentData?.blurBtnDesc.toString()
            }
        }

    }

    /**
     * Buy popups opened through this overload are flagged to add time after purchase.
     */
    internal fun showBuyPop(type: String, source: Int, isShow: Boolean) {
        showBuyPop(type, source, isShow, true)
    }

    /**
     * 底部
     */
    private fun showBuyVipAndCoinsCenter() {
        // Shows whichever of the two buy popups exists at the bottom of the screen; errors while
        // showing are swallowed.
        if (this@LiveActivityMatchX.isFinishing || this@LiveActivityMatchX.isDestroyed) {
            return
        }
        try {
            buyVipAndCoinPopup?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.BOTTOM,
                0,
                0
            )
            buyEasyVipPopups?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.BOTTOM,
                0,
                0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 中间
     */
    private fun showBuyVipAndCoinsTop() {
        // Same as the other variant but centred, used while the keyboard is open.
        if (this@LiveActivityMatchX.isFinishing || this@LiveActivityMatchX.isDestroyed) {
            return
        }
        try {
            buyVipAndCoinPopup?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.CENTER,
                0,
                0
            )
            buyEasyVipPopups?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.CENTER,
                0,
                0
            )
        } catch (e: Exception) {
        }
    }

    private fun showChat() {
        findViewById<RecyclerView>(R.id.live_chat_list)?.visibility = View.VISIBLE
        editFakeVisibility()
    }

    /**
     * Runs when the confirm popup closes. Without OK, the pending chat is cancelled on the server
     * and the screen returns to searching. With OK, a mock match records the call charge and
     * restarts the player, and payZego resumes through continueVideo. The OK flag is reset for the
     * next popup.
     */
    private fun showConfirmConsumePopupAction() {
        hasShowingConfirmPopup = false
        if (!hasClickOkExit) {
            ApiManager.getApi().cancelChat(currentData?.girlId ?: "")
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        showConfirmConsumePopupSuccess(it)
                    },
                    {
                        showConfirmConsumePopupError(it)
                    })
            initLoading()
        } else {
            if (getCurrentPlayType() == "mock") {
                CommonConfig.getInstance().recordConsume(
                    "coinsPerVideoCall",
                    currentData?.getGirlId() ?: "",
                    consumeLogModel
                )
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.clickStart()
            } else if (getCurrentPlayType() == "payZego") {
                continueVideo()
            }

        }
        hasClickOkExit = false
    }

    // The cancel request's answer only goes to the log; the loading state already moved on.
    private fun showConfirmConsumePopupSuccess(response: CommonResponse) {
        Logger.d(TAG, "cancelChat: " + response.code)
    }

    private fun showConfirmConsumePopupError(e: Throwable) {
        Logger.e(TAG, "cancelChat failed", e)
    }

    private fun showConfirmConsumePopupNewSuccess(response: CommonResponse) = showConfirmConsumePopupSuccess(response)

    private fun showConfirmConsumePopupNewError(e: Throwable) = showConfirmConsumePopupError(e)

    private fun showConfirmConsumePopupNewAction() {
        hasShowingConfirmPopup = false
        if (!hasClickOkExit) {
            ApiManager.getApi().cancelChat(currentData?.girlId ?: "")
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        showConfirmConsumePopupNewSuccess(it)
                    },
                    {
                        showConfirmConsumePopupNewError(it)
                    })
            initLoading()
        } else {
            if (getCurrentPlayType() == "mock") {
                CommonConfig.getInstance().recordConsume(
                    "coinsPerVideoCall",
                    currentData?.getGirlId() ?: "",
                    consumeLogModel
                )
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.clickStart()
            } else if (getCurrentPlayType() == "payZego") {
                continueVideo()
            }

        }
        hasClickOkExit = false
    }

    /**
     * Shows the discount card on the call screen. The ViewStub is inflated once; after inflation
     * its parent is null, so the binding is never created twice. For example, oriCoinsPerMin 60,
     * coinsPerMin 30, discountMins 3 and priceDiscount 50 show the discount icon, a 50 rate label,
     * the current price and 60 as the original price.
     */
    private fun showDiscountCardCalling() {
        cardId?.let { tempCardId ->
            if (tempCardId < 0) {
                return@let
            }
            // card没有inflate 先inflate
            if (discountCardCallingBinding == null && findViewById<ViewStub>(R.id.vs_discount_calling)?.parent != null) {
                val inflate = findViewById<ViewStub>(R.id.vs_discount_calling)?.inflate()
                inflate?.apply {
                    discountCardCallingBinding = DiscountCardCallingBinding.bind(this)
                }
            }

            // 进一步处理展示icon，标题，原价，优惠价原价
            when (videoCallType) {
                "freeVideo", "freeZego" -> {
                    // 免费赠送时，价格+免费赠送
                    this.discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.VISIBLE
                    this.discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(
                        R.drawable.calling_free
                    )
                    this.discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                    this.discountCardCallingBinding?.tvDiscountPriceCalling?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv17)
                }

                "payZego" -> {
                    // 优惠，减价 比如原价2，优惠价1
                    if (this.currentData?.oriCoinsPerMin ?: 0 > this.currentData?.coinsPerMin ?: 0 && this.currentData?.discountMins ?: 0 != 0
                    ) {
                        this.discountCardCallingBinding?.clDiscountRootCalling?.visibility =
                            View.VISIBLE
                        this.discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(
                            R.drawable.calling_discount
                        )
                        // 是否显示折扣率
                        if (this.currentData?.priceDiscount != null && (this.currentData?.priceDiscount
                                ?: 0) > 0 && (this.currentData?.priceDiscount?:0)<100
                        ) {
                            this.discountCardCallingBinding?.tvDiscountCalling?.visibility =
                                View.VISIBLE
                            this.discountCardCallingBinding?.tvDiscountCalling?.text =
                                resources.getString(
                                    com.example.other.R.string.fragment_author_tv18,
                                    (this.currentData?.priceDiscount ?: 0).toString()
                                )
                        } else {
                            this.discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                        }
                        // 都需要显示优惠后的价格
                        this.discountCardCallingBinding?.tvDiscountPriceCalling?.text =
                            resources.getString(com.example.other.R.string.fragment_author_tv16, getCoinsPerMin().toString())
                    } else {
                        // 其他情况隐藏折扣卡
                        this.discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
                    }
                }

                else -> {
                    // 其他情况隐藏折扣卡
                    this.discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
                }
            }
            // 都需要显示优惠前的原价
            this.discountCardCallingBinding?.tvDiscountOriPriceCalling?.text =
                resources.getString(com.example.other.R.string.fragment_author_tv16, (this.currentData?.oriCoinsPerMin ?: getCoinsPerMin()).toString())
        }
    }

    /**
     * Waiting-screen twin of the calling card; it also colours the price text, gold for free gifts
     * and cyan for discounts.
     */
    private fun showDiscountCardWaiting() {
        cardId?.let { tempCardId ->
            if (tempCardId < 0) {
                return@let
            }
            // card没有inflate 先inflate
            if (discountCardWaitingBinding == null && findViewById<ViewStub>(R.id.vs_discount_waiting)?.parent != null) {
                val inflate = findViewById<ViewStub>(R.id.vs_discount_waiting)?.inflate()
                inflate?.apply {
                    discountCardWaitingBinding = DiscountCardWaitingBinding.bind(this)
                }
            }

            // 进一步处理展示icon，标题，原价，优惠价原价
            when (videoCallType) {
                "freeVideo", "freeZego" -> {
                    // 免费赠送时，价格+免费赠送
                    this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.VISIBLE
                    this.discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(
                        R.drawable.waiting_free
                    )
                    this.discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.GONE
                    this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv17)
                    this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.textColorResource =
                        R.color.rgbffe26c
                }

                "payZego" -> {
                    // 优惠，减价 比如原价2，优惠价1
                    if (this.currentData?.oriCoinsPerMin ?: 0 > this.currentData?.coinsPerMin ?: 0 && this.currentData?.discountMins ?: 0 != 0
                    ) {
                        this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility =
                            View.VISIBLE
                        this.discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(
                            R.drawable.waiting_discount
                        )
                        // 是否显示折扣率
                        if (this.currentData?.priceDiscount != null && (this.currentData?.priceDiscount ?: 0) > 0 && (this.currentData?.priceDiscount?:0)<100
                        ) {
                            this.discountCardWaitingBinding?.tvDiscountWaiting?.visibility =
                                View.VISIBLE
                            this.discountCardWaitingBinding?.tvDiscountWaiting?.text =
                                resources.getString(
                                    com.example.other.R.string.fragment_author_tv18,
                                    (this.currentData?.priceDiscount ?: 0).toString()
                                )
                        } else {
                            this.discountCardWaitingBinding?.tvDiscountWaiting?.visibility =
                                View.GONE
                        }
                        // 都需要显示优惠后的价格
                        this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.text =
                            resources.getString(
                                com.example.other.R.string.fragment_author_tv16,
                                getCoinsPerMin().toString()
                            )
                        this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.textColorResource =
                            R.color.rgb08fdff
                    } else {
                        // 其他情况隐藏折扣卡
                        this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility =
                            View.GONE
                    }
                }

                else -> {
                    // 其他情况隐藏折扣卡
                    this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.GONE
                }
            }
            // 都需要显示优惠前的原价
            this.discountCardWaitingBinding?.tvDiscountOriPriceWaiting?.text =
                resources.getString(
                    com.example.other.R.string.fragment_author_tv16,
                    (this.currentData?.oriCoinsPerMin ?: getCoinsPerMin()).toString()
                )
        }
    }

    /**
     * The popup is built once and reused; only the tip text is refreshed on later calls. Cancel
     * opens the call buy popup without closing this one, OK starts matching and dismisses it.
     * Showing is posted so the anchor container is laid out.
     */
    internal fun showFreeFinishTipPop() {
        Logger.d(TAG, "showFreeFinishTipPop")
        
        if (freeFinishTipPopup == null) {
            // Width is the cached screen dimension minus 30 dp, and taps outside do not close it.
            freeFinishTipPopup = Popup.create().setContentView(this, R.layout.free_finish_play_pop, CommonConfig.instance.cachedDimension - AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f), WindowManager.LayoutParams.WRAP_CONTENT).setOutsideTouchable(false).setOnDismissListener {
            }.apply()
            
            val tipPop = freeFinishTipPopup?.findViewById<AppCompatTextView>(R.id.tip)
            val ok = freeFinishTipPopup?.findViewById<Button>(R.id.ok)
            val cancel = freeFinishTipPopup?.findViewById<Button>(R.id.cancel)
            val close = freeFinishTipPopup?.findViewById<ImageView>(R.id.close)
            val title = freeFinishTipPopup?.findViewById<AppCompatTextView>(R.id.title)
            
            title?.let {
                it.visibility = View.VISIBLE
                
                it.text = resources.getString(R.string.activity_live_tv26)
            }
            
            tipPop?.text = currentData?.callEndTips ?: resources.getString(R.string.activity_live_tv27)
            
            cancel?.let {
                it.visibility = View.VISIBLE
                
                it.clickWithTrigger {
                    showBuyPop("coinsPerVideoCall", 1, true)
                }
            }
            
            ok?.let {
                it.text = resources.getString(R.string.ok)
                it.setBackgroundResource(R.drawable.gradient_grey)
                it.clickWithTrigger {
                    presenter?.startMatch()
                    
                    freeFinishTipPopup?.dismiss()
                }
            }
            
            close?.let {
                it.visibility = View.GONE
            }
        }
        
        freeFinishTipPopup?.findViewById<AppCompatTextView>(R.id.tip)?.text = currentData?.callEndTips ?: resources.getString(R.string.activity_live_tv27)

        if (!isFinishing && !isDestroyed) {
            ThreadUtils.post {
                freeFinishTipPopup?.showAtLocation(findViewById<FrameLayout>(R.id.container_anim2), Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Shows the rating popup at most once per match. With playNext, a repeat or unneeded rating
     * goes straight back to searching; otherwise RatingPopDismissHandler decides what follows. The
     * popup is built after the tag list arrives. The call clock is paused and the shown flag set
     * on every non-repeat path.
     */
    internal fun showFreeMatchRankingPop(playNext: Boolean) {
        if (ratingPop != null) return
        
        try {
            if (isShowedFreeMatchRankingPop) {
                if (playNext) {
                    blurTimer?.cancel()
                    
                    hasHungOut = true
                    
                    initLoading()
                }
                
                return
            }
            
            val needRate = currentData?.showRateWindow ?: false
            if (!needRate) {
                if (playNext) {
                    blurTimer?.cancel()
                    
                    hasHungOut = true
                    
                    initLoading()
                }
            } else {
                ApiManager.getTagList { list ->
                    ratingPop = PopuWindowsHint.createRatingPopup(this@LiveActivityMatchX, currentData?.avatarList?.firstOrNull()?.url ?: "", currentData?.girlId ?: "", videoCallType, currentData?.locale ?: "", VideoSourceKeys.matchX, currentData?.roomInfo?.callId ?: "", currentData?.forceShowRateWindow ?: false, list, RatingPopDismissHandler(this@LiveActivityMatchX, playNext))
                }
            }
            
            pauseCountTimer()
            
            isShowedFreeMatchRankingPop = true
        }
        catch (throwable: Exception) {
            throwable.printStackTrace()
            
            CrashReport.postCatchedException(throwable)
        }
    }

    // Lets the user hang up while connecting
    private fun updateConnectingAllowHangup() {
        // Enables hang-up on the connecting view and drops the reference to the delayed runnable
        // that calls this.
        connectingAllowHangup = true
        
        matchConnecting?.setHangUpVisible(true, object : MatchConnectingView.OnHangUpListener {
            override fun onHangUp() {
                onBackPressed()
            }
        })
        
        updateConnectingAllowHangupRunnble = null
    }

    /**
     * Opens the post-call confirm and rating flow with the tag list; whether any minute was
     * charged is passed as consumeCount > 0, and BlurTimeoutAction handles its outcome.
     */
    internal fun showRateGirlDialog(falg: Boolean) {
        val girl = Girl(currentData?.girlId ?: "", currentData?.nickname ?: "")
        girl.locale = currentData?.locale
        girl.avatarList = currentData?.avatarList
        
        ApiManager.getTagList { list ->
            PopuWindowsHint.showCallConfirm(this@LiveActivityMatchX, currentData?.girlId ?: "", falg, "video_chat", videoCallType, girl, VideoSourceKeys.videoChat, consumeCount > 0, "video_chat", list, false, BlurTimeoutAction(this@LiveActivityMatchX))
        }
    }

    internal fun showSmallGiftAnimation(giftModel: GiftModel) {
        if (isDestroyed) return
        // Gifts of the newLucky category are flagged as lucky in the banner; the local resource is
        // looked up by gift name.
        val data = GiftAnimationData(giftModel.id.toString(), giftModel.name, giftModel.imageUrl, giftModel.giftNum, giftModel.giftType == GiftCategoryKeys.newLucky)
        data.resId = GiftImageLoader.getGiftResId(data.name)
        val currentGirlParams = currentData
        val request = GiftAnimationRequest().apply {
            this.data = data
            sender = GiftSenderInfo(DeviceIdentity.deviceId, currentGirlParams?.girlId, CommonConfig.instance.deviceId2, currentGirlParams?.nickname, CommonConfig.instance.deviceId.orEmpty(), "", 0, 0)
        }
        giftAnimator.play(request)
    }

    /**
     * On the first call per match, an available SKU opens the countdown offer; otherwise, when the
     * special-pop preference is still 0, products are refreshed. Both return true. Other calls, or
     * a first call matching neither, fall through to the rebuy SKU's shared popup, returning true
     * when one exists and false otherwise.
     */
    internal fun showSpecialPop(dismisListen: ViewUtils.PopDismissListener? = null): Boolean {
        if (!isShowedSpecialPop) {
            isShowedSpecialPop = true
            
            if (CommonConfig.instance.skuModel != null) {
                openBuyCountDown2(functionType = VideoSourceKeys.matchX)
                return true
            }
            else {
                if (PreferenceStore.instance.getLong(PrefKeys.specialPopKey, 0L) == 0L) {
                    CommonConfig.instance.refreshProducts(true)
                    return true
                }
            }
        }
        
        val sku = PayUtils.findRebuySku()
        if (sku != null) {
            ViewUtils.showSharedPopup(this, sku, VideoSourceKeys.matchX, videoCallType, currentData?.girlId ?: "", CommonConfig.instance.matchGirls) {
                dismisListen?.onDismiss()
            }
            return true
        }
        
        return false
    }

    /**
     * Shown only when none is up; the third callback clears the reference so a later call can show
     * it again.
     */
    private fun showSwitchPayTip(playTime: Long) {
        if (switchPayCustomPopupWindow == null) {
            switchPayCustomPopupWindow = PopuWindowsHint.createCoinsTipsPopup(this, playTime, getCoinsPerMin().toString(), {
                isSwitchPayFlag = true
            }, {
                isSwitchPayFlag = false
            }, {
                switchPayCustomPopupWindow = null
            })
            
            switchPayCustomPopupWindow?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    private fun showVipBuyPop(from: String) {
        val buyPopup = ViewUtils.createBuyEasyVipPopup(VideoTypeKeys.matchX, this, PAGE, PopupWindow.OnDismissListener {
        }, VipBuyCallback(), "", currentData?.girlId ?: "", 0, VideoSourceKeys.matchX, videoCallType, currentData?.locale ?: "", from)
        buyPopup?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Restarts the blur countdown with a new action, cancelling any earlier one.
     */
    private fun startBlurTimer(timeSec: Long, action: () -> Unit) {
        startBlurTimer?.cancel()
        
        startBlurTimer = CallbackCountdownTimer(timeSec, action)
        
        startBlurTimer?.start()
    }

    /**
     * Delays the hang-up button by the configured credits seconds. Each tick shows credits minus
     * the ticks so far, so with 5 the label starts at "5s" and counts down; on finish the button
     * appears. With 0 or less the button shows at once.
     */
    private fun startHuntOutTimer() {
        hungOutTimer?.cancel()
        
        if (CommonConfig.instance.credits > 0) {
            val count = CommonConfig.instance.credits
            closeWaitSec = 0
            
            findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.text = "${count}s"
            findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.visibility = View.VISIBLE
            
            hungOutTimer = object : CountDownTimer((CommonConfig.instance.credits * 1000L), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    val second = CommonConfig.instance.credits - closeWaitSec
                    if (second >= 0) {
                        findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.text = "${second}s"
                        closeWaitSec++
                    }
                }
                
                override fun onFinish() {
                    ThreadUtils.post {
                        findViewById<ImageView>(R.id.live_hung_out)?.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.visibility = View.GONE
                    }
                }
            }
            
            hungOutTimer?.start()
        }
        else {
            findViewById<ImageView>(R.id.live_hung_out)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.visibility = View.GONE
        }
    }

    /**
     * Connect timeout: 30000 ms for the three Zego types listed, 15000 ms for every other type.
     * Restarting cancels the previous timer.
     */
    private fun startLeaveTimer() {
        startLeaveTimer?.cancel()
        
        val time = when (getCurrentPlayType()) {
            "freeZego" -> 30000L
            "subZego" -> 30000L
            "payZego" -> 30000L
            else -> 15000L
        }
        
        startLeaveTimer = ConnectTimeoutTimer(time, this)
        
        startLeaveTimer?.start()
    }

    /**
     * Re-reads the match from the presenter, shows the connecting screen on the next UI pass and
     * restarts the connect timeout; with no match it does nothing.
     */
    private fun startLoadReal() {
        Logger.d(TAG, "startLoadReal")
        
        presenter.getCurrentData()?.let {
            currentData = it
            
            ThreadUtils.post {
                showMatchConnecting(it)
            }
            
            startLeaveTimer()
        }
    }

    /**
     * All delayed play-type actions share commonTimer, so arming one cancels whatever was pending.
     */
    private fun startTimer(activeTime: Long, action: () -> Unit) {
        cancelCommonTimer()
        commonTimer = ProgressCountdownTimer(activeTime, action)
        commonTimer?.start()
    }

    private fun stopPullStream() {
        Logger.d(TAG, "stopPullStream")
        // The id is not cleared, so later calls repeat the stop for the same stream.
        if (pullStreamId != "") {
            engine?.stopPlayingStream(pullStreamId)
        }
        // Free Zego types make the blur fully opaque once their stream stops.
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

    /**
     * VIP gifts need VIP access, otherwise the VIP popup opens. Coin gifts need a balance
     * (pageSize) of at least the gift's coins; for example, 20 coins against a 30-coin gift opens
     * the buy popup. Otherwise the gift is sent and a send-during-call event reported.
     */
    fun checkAvailableNumSendGift(gift: GiftModel) {
        if (gift.giftType == GiftCategoryKeys.vip) {
            if (!VipChecker.hasAccess(VipFeatureKeys.giftVip())) {
                showVipBuyPop(VipFeatureKeys.giftVip())
                return
            }
        }
        if (CommonConfig.instance.pageSize < gift.coins && gift.costType == CostTypeKeys.coins()) {
            showBuyPop("coinsBuyGift", 1, true, false)
        } else {
            sendGift(gift)
            val jsonObject1 = JSONObject()
            try {
                jsonObject1.put(LogKeys.authorId(), currentData?.girlId)
                jsonObject1.put(LogKeys.authorCountry, currentData?.locale)
                jsonObject1.put(LogKeys.giftName, gift.name)
                jsonObject1.put(LogKeys.coinsPerMin(), getCoinsPerMin())
                jsonObject1.put(LogKeys.cardId, cardId)
                jsonObject1.put(LogKeys.cardType, cardType)
                jsonObject1.put(LogKeys.triggerPage(), UserSession.currentPage())
                jsonObject1.put(LogKeys.matchSource(), SensorsLogReporter.lookup(LiveFeatureKeys.matchKey()))
                EventReporter.instance.reportEvent(SensorsLogSender.Events.send_gift_during_call, jsonObject1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Ends a Zego call when the app went to background: stops the call, leaves the room, reports
     * the end as paid or match by consumeCount, stops the timers, saves history and finishes.
     */
    private fun toAppBackground() {
        stopVideoCall()
        logOutRoom(currentData?.roomInfo?.roomId)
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

    /**
     * hasStop keeps onResume from restarting matching while history is open; the presenter's girl
     * list is passed to the history screen.
     */
    private fun toHistory() {
        hasStop = true
        val intent = Intent(this, GirlHistoryActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("column-count", presenter.getGirlList())
        intent.putExtras(bundle)
        startActivityForResult(intent, HISTORY_RESULT)
        realExit()
    }

    /**
     * Builds a fresh log model on each read from the current match, the play type and the current
     * page.
     */
    override val consumeLogModel: ConsumeLogModel
        get() {
            val consumeLogModel = ConsumeLogModel()
            consumeLogModel.girlUdid = if (currentData?.girlId != null) currentData?.girlId!! else ""
            consumeLogModel.girlCountry = if (currentData?.locale != null) currentData?.locale!! else ""
            consumeLogModel.function = VideoSourceKeys.instance.matchX
            consumeLogModel.cgLibrary = if (currentData?.cgLibrary != null) currentData?.cgLibrary!! else ""
            consumeLogModel.trigger_page = UserSession.currentPage()
            consumeLogModel.library = videoCallType
            return consumeLogModel
        }

    /**
     * Closes the loading dialog and updates the cancelled gift in the chat list when the list has
     * an adapter.
     */
    private fun updateCancelGiftStatusOnUi(activity: LiveActivityMatchX, msg: ChatItem){
        activity.hideLoading()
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
        // Only free Zego types keep the free badge.
        if (videoCallType != "freeZego" && videoCallType != "subZego") {
            findViewById<ImageView>(R.id.isFree)?.visibility = View.GONE
        }
    }

    override fun clearList() {
        val live_chat_list: RecyclerView? = findViewById(R.id.live_chat_list)
        if (live_chat_list != null && live_chat_list.adapter != null) {
            (live_chat_list.adapter as LiveChatAdapter).clearAllData()
        }
    }

    /**
     * Continues into history if the history prompt was pending; both pending flags are consumed.
     */
    override fun clickEnough() {
        if (isHistoryPop) {
            isHistoryPop = false
            toHistory()
        }
        if (isFreeTimesPop) {
            isFreeTimesPop = false
        }
    }

    /**
     * Reports the close click, then dismisses the confirm popup, whose dismiss handler (OK not
     * clicked) cancels the chat and returns to searching.
     */
    fun close() {
        val jsonObject1 = JSONObject()
        try {
            jsonObject1.put(LogKeys.action(), "cancel")
            jsonObject1.put(LogKeys.elementType(), "BUTTON")
            jsonObject1.put(LogKeys.elementName(), "CLOSE")
            jsonObject1.put("page_url", "connecting")
            jsonObject1.put("source_channel", AppUserStore.sourceChannel())
            jsonObject1.put("author_id_str", currentData?.girlId)
            EventReporter.instance.reportClick(jsonObject1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (confirmConsumePopup != null) {
            confirmConsumePopup!!.dismiss()
        }
    }

    // 关闭本地摄像头
    fun closeUserCamera() {
        ZegoEngineManager.enableCamera(false)
    }

    /**
     * Decides how a hang-up request proceeds. In paid calls without allowHungupBeforeContinue and
     * with enough balance, taps are ignored when 0..2 seconds remain before matchPlaySec; for
     * example, matchPlaySec 30 ignores taps at seconds 28 to 30 and allows them at 27. Inside the
     * payZego ban window a confirm with banHungUpDesc is shown; other payZego hang-ups ask for
     * confirmation; everything else ends immediately.
     */
    fun connectedHangOutConfirm() {
        if (videoCallType == "payVideo" || videoCallType == "payZego") {
            if (currentData != null) {
                if (!currentData!!.allowHungupBeforeContinue) {
                    if (CommonConfig.instance.pageSize >= getCoinsPerMin()) { //余额充足
                        // 剩余不足3s时不允许挂断
                        if ((currentData?.matchPlaySec ?: 0) - (timeCountLong) in 0..2) {
                            return
                        }
                    }
                }
            }
        }
        if (isPayZegoTenBefore()) {
            val data = currentData?.banHungUpDesc
            PopuWindowsHint.showConfirm(this, data.toString(), {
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
        if ("payZego" == videoCallType) {
            PopuWindowsHint.showConfirm(this, "Are you sure to stop call now?", {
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

    /**
     * Moves a pay call into billed time when matchPlaySec is reached. It logs the match end,
     * reports the transition when the balance covers a minute, switches payZego's mode on the
     * server, and starts a 1 s timer that is effectively unbounded (Int.MAX_VALUE ms). The timer
     * charges each time consumeTime reaches consumeTimeNode; if the balance falls short it ends
     * the call, opens the coins popup and blurs.
     */
    fun consumeCoin() {
        logVideoCallEnd(
            CallEndReasonCode.coinConsume(),
            SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_END
        )
        if (CommonConfig.instance.pageSize >= getCoinsPerMin()) {
            SensorsLogReporter.reportMatchXTransition(
                currentData?.girlId ?: "",
                currentData?.locale ?: ""
            )
        }
        if (videoCallType == "payZego" && CommonConfig.instance.pageSize >= getCoinsPerMin()) {
            ApiManager.getApi().matchSwitchMode(
                currentData?.girlId ?: "",
                CommonConfig.instance.activeTag,
                videoCallType
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ },
                    { ex -> Logger.d(TAG, ex.message.toString()) })
        }

        //每分钟扣费一次 ，余额不足提示充值弹窗
        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        consumeTime = 0 //1s一个回调
        consumeTimer = object :
            CountDownTimer((Int.MAX_VALUE).toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(l: Long) {
                if (isFinishing || isDestroyed) {
                    return
                }
                consumeTime++
                if (consumeTime == 60) consumeTime = 0
                if (consumeTime == consumeTimeNode) { //consumeTimeNode是每分钟内扣费的时间点

                    if (CommonConfig.instance.pageSize >= getCoinsPerMin()) {
                        //余额充足,进行扣费
                        calculateCoin("auto")
                        // Each charge reports a fresh paid start, which also clears the end guard
                        // for the paid end event.
                        logVideoCallStart(SensorsLogConst.Tasks.VIDEO_CHAT_CALL_START)
                    } else {
                        pauseStream()
                        logOutRoom(currentData?.roomInfo?.roomId)
                        stopVideoCall()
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

    /**
     * Dismisses the free-hint popup unless the page is ending.
     */
    fun dismissFreeHintPopup() {
        if (isFinishing || isDestroyed) {
            return
        }
        if (showFreeHintPopupWindows != null) {
            showFreeHintPopupWindows!!.dismiss()
        }
    }

    // 退出
    fun exitNow() {
        // Reports the close click, then stops the call, streams and room before realExit and
        // finish.
        val jsonObject1 = JSONObject()
        try {
            jsonObject1.put(LogKeys.action(), "cancel")
            jsonObject1.put(LogKeys.elementType(), "BUTTON")
            jsonObject1.put(LogKeys.elementName(), "CLOSE")
            jsonObject1.put("page_url", "connecting")
            jsonObject1.put("source_channel", AppUserStore.sourceChannel())
            jsonObject1.put("author_id_str", currentData?.girlId)
            jsonObject1.put("task_name", "stop_connecting_pop")
            EventReporter.instance.reportClick(jsonObject1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        stopVideoCall()
        pauseStream()
        logOutRoom(currentData?.roomInfo?.roomId)
        realExit()
        finish()
    }

    override fun fetchMsg(msg: String?, sec: Int?, matchable: Boolean?) {
        // Forwards remaining-times data to the presenter.
        presenter.setRemainTimes(msg, sec, matchable)
    }

    override fun finish() {
        // The game view is hidden and released before finishing; keep-screen-on is cleared after
        // super.finish.
        lottery_game_root_cl?.visibility = View.GONE
        gameController?.release()
        super.finish()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Falls back to "10s" when there is no match.
     */
    fun getCurrentPlayType(): String = currentData?.videoCallType ?: "10s"

    /**
     * Leaves only when the heartbeat stop is for the current call; an empty id is ignored.
     */
    @Subscribe(tags = [Tag("HEART_BEAT_STOP")], thread = EventThread.MAIN_THREAD)
    fun hearBeatStop(callId: String) {
        Logger.e(TAG, "callId:$callId")
        if (TextUtils.isEmpty(callId)) return
        if (currentData?.roomInfo?.callId == callId) {
            imLeaveRoom()
        }
    }

    /**
     * Inflates the notice banner once. Its width is three quarters of the cached dimension minus
     * 52 dp; for example, 1080 gives 810 px minus dp2px(52).
     */
    fun initNotifyView() {
        if (notifyRootView == null) {
            notifyRootView = findViewById<ViewStub>(R.id.vs_all_station_notify)?.inflate()
        }
        if (allStationNotifyController == null) {
            allStationNotifyController = notifyRootView?.run {
                val windowWidth = CommonConfig.getInstance().getCachedDimension() * 3 / 4
                val windowHeight = DensityUtils.dp2px(52f)
                NoticeBanner(this,windowWidth- windowHeight)
            }
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    // The chat list's adapter; the adapter field holds the quick-tip bar's.
    private fun chatAdapter() = findViewById<RecyclerView>(R.id.live_chat_list)?.adapter as? LiveChatAdapter

    /**
     * Replaces the chat with history on the UI thread and scrolls to the last history item.
     */
    override fun insertList(historyList: ArrayList<ChatItem>) {
            ThreadUtils.runOnUiThread {
                chatAdapter()?.updateHistoryMsg(historyList)
                if (historyList.size > 0) {
                    findViewById<RecyclerView>(R.id.live_chat_list)?.run {
                        scrollToPosition(historyList.size - 1)
                    }
                }
            }
    }

    /**
     * Appends the latest messages and scrolls to the adapter's last item when any arrived.
     */
    override fun insertLatestMsg(data: List<ChatItem>, initionData: Boolean) {
            ThreadUtils.runOnUiThread {
                chatAdapter()?.insertLatestMsg(data)
                if (data.size > 0) {
                    findViewById<RecyclerView>(R.id.live_chat_list)?.run {
                         scrollToPosition(adapter!!.itemCount - 1)
                    }
                }
            }
    }

    /**
     * Inserts one message and scrolls to the end whenever the list is non-empty.
     */
    override fun insertMsg(msg: ChatItem,scoll:Boolean) {
            ThreadUtils.runOnUiThread {
                chatAdapter()?.insertMsg(msg,scoll)
                if ((chatAdapter()?.itemCount ?: 0) > 0) {
                    findViewById<RecyclerView>(R.id.live_chat_list)?.run {
                         scrollToPosition(adapter!!.itemCount - 1)
                    }
                }
            }
    }

    fun hideLoading() {
        try {
            loading?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideView() {
        showUnLike()
    }

    /**
     * INVISIBLE keeps the remaining-times view's space in the layout.
     */
    override fun hideRemainTimes() {
        val llRemainTimes = findViewById<LinearLayout>(R.id.ll_remain_times)
        llRemainTimes.visibility = View.INVISIBLE
    }

    /**
     * Handles a server-side leave. Only the four Zego types react. During connecting it tears down
     * streams and room and goes back to searching directly; in a call or while searching it goes
     * through leaveLiveRoom.
     */
    fun imLeaveRoom() {
        when(videoCallType) {
            "subZego","freeZego","realZego","payZego"->{
            }else->{
                return
            }
        }
        val liveLoading2: ConstraintLayout? = findViewById(R.id.liveloading2)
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
            consumeTimer?.cancel()
            consumeTimer = null
            hasConnected = false
        }
    }

    /**
     * Returns the screen to the searching state. It clears per-call flags and data, stops streams,
     * timers and pending runnables, resets the presenter's match, call and message state, and asks
     * for the next match. It is safe to call repeatedly, since every cancel and removal tolerates an absent target.
     */
    fun initLoading() {
        Logger.d(TAG, "initLoading")
        CommonConfig.getInstance().setSessionName("default")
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
        // pauseStream and logOutRoom run before currentData is nulled, because they read the
        // current room id.
        pauseStream()
        logOutRoom(currentData?.roomInfo?.roomId)
        closeSudGame()
        ratingPop?.dismiss()
        isShowedFreeMatchRankingPop = false
        isShowedRateGirlPop = false
        findViewById<ConstraintLayout>(R.id.live_loading)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.live_hung_out)?.visibility = View.INVISIBLE
        isConnecting = false
        hasUser = false
        currentData = null
        videoCallType = ""
        consumeTime = 0
        consumeCount = 0
        // Presenter match, call and message state is reset before the new searching view appears.
        presenter.resetMatch()
        presenter.resetCall()
        presenter.resetMessages()
        presenter.updateStatus("")
        CommonConfig.getInstance().setAutoPlay(true)
        // Restarts the searching clock from 0.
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
        try {
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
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

        connectingAllowHangup = true
        removeUpdateConnectingAllowHangupRunnble()
        findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
        notifyRootView?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility = View.INVISIBLE

        hideSwitchPayTip()
        initLoadingView()
        val container = findViewById<FrameLayout>(R.id.container_anim1)
        // A new searching view is created on every reset.
        matchSearching = MatchSearchingView(container,this)
        matchSearching?.show()
        val roomStatus = CommonConfig.getInstance().getRoomStatus()
        val freeMatchTimes = roomStatus?.freeMatchTimes ?: 0
        // The free-match tip shows only when free matches remain; for example, 3 fills
        // free_left_tip with 3.
        if (freeMatchTimes == 0) {
            matchSearching?.setTipVisibility(View.GONE)
        } else {
            matchSearching?.setTipVisibility(View.VISIBLE)
            val tipText = getString(R.string.free_left_tip, freeMatchTimes)
            matchSearching?.setTipText( tipText)
        }
        findViewById<LinearLayout>(R.id.coins)?.visibility = View.GONE
        // The coin label is refreshed from the current balance.
        findViewById<TextView>(R.id.coin_num)?.text = CommonConfig.getInstance().getPageSize().toString()
        dismissFreeHintPopup()
        stopPlayRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            stopPlayRunnable = null
        }

        lottery_game_root_cl?.visibility = View.GONE
        gameController?.reset()

        giftInviteControl?.reset()
        // Back in searching: matching resumes and the next match is asked for.
        presenter.startMatch()
        presenter.hangUp()
    }

    /**
     * True during the ban window after paid time begins: with matchPlaySec 30 and banHungUpSec 10,
     * between 30000 and 40000 ms after zegoStartTime. Always false outside payZego.
     */
    fun isPayZegoTenBefore(): Boolean {
        if ("payZego" == videoCallType) {
            val diffTime = System.currentTimeMillis() - zegoStartTime
            Logger.e(TAG, "payZegoStartTime:$zegoStartTime diffTime:$diffTime")
            if (diffTime >= (currentData?.matchPlaySec ?: 0) * 1000
                && diffTime <= ((currentData?.banHungUpSec ?: 0) + (currentData?.matchPlaySec ?: 0)) * 1000
            ) {
                return true
            }
        }
        return false
    }

    fun isShowRemainTimes(): Boolean {
        return findViewById<LinearLayout>(R.id.ll_remain_times).visibility == View.VISIBLE
    }

    /**
     * Handles the partner leaving, once per match. It reports the end, stops the stream, leaves
     * the room and the billing timer, and marks the remote hang-up. Unless the coins popup or a
     * user hang-up already took over, it saves history and shows blur and ranking for free types,
     * rating or ranking for payZego by consumeCount, or returns to searching.
     */
    fun leaveLiveRoom(){
        if (!isLeaveRoom){
            Logger.e(TAG,"leave_room")
            isLeaveRoom = true
            ToastUtils.showIfEnabled("user delete")
            hasUser = false
            if (consumeCount > 0){
                logVideoCallEnd(CallEndReasonCode.remoteLeftCode(),Tasks.VIDEO_CHAT_CALL_END)
            }else{
                logVideoCallEnd(CallEndReasonCode.remoteLeftCode(),Tasks.VIDEO_MATCHX_CALL_END)
            }
            pauseStream()

            val roomId = currentData?.roomInfo?.roomId
            //检查roomId，并退出房间
            logOutRoom(roomId)
            consumeTimer?.cancel()
            consumeTime = 0
            isOppositeHungOut = true
            if (hasShowCoinsRunOut) return
            if (hasHungOut) return //挂断过就不继续执行了
            saveRandomMatchCallHistory()
            when (getCurrentPlayType()) {
                "freeZego" -> {
                    if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility != View.VISIBLE) {
                        showBlur()
                    }
                    showFreeMatchRankingPop(true)
                }

                "subZego" -> {
                    if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility != View.VISIBLE) {
                        showBlur()
                    }
                    showFreeMatchRankingPop(true)
                }

                "payZego" -> {
                    if (hasShowCoinsRunOut) return //如果余额不足弹出支付的时候挂断就不处理弹窗了
                    if (consumeCount > 0) {
                        showRateGirlDialog(false)
                    } else {
                        showFreeMatchRankingPop(true)
                    }
                }
                else -> {
                    initLoading()

                }
            }
        }
    }

    /**
     * User hang-up: stops streams, room and timers, charges the partial minute when consumeTime is
     * within 1..consumeTimeNode, saves history and reports the end. subZego shows ranking and then
     * either blurs or, when already blurred, returns to searching. freeZego blurs, then ranks or
     * returns to searching. Paid types show rating or ranking by consumeCount. freeVideo blurs and
     * ranks; anything else resets at once.
     */
    fun liveHungOutFinish() {
        Logger.e(TAG, "liveHungOutFinish")
        pauseStream()
        val roomId = currentData?.roomInfo?.roomId
        logOutRoom(roomId)
        cancelCommonTimer()
        startBlurTimer?.cancel()
        consumeTimer?.cancel()
        if (consumeTime in 1..consumeTimeNode) {
            calculateCoin("user")
        }
        saveRandomMatchCallHistory()
        try {
            val jsonObject = JSONObject()
            jsonObject.put(LogKeys.actionKey(), "HANG_UP")
            jsonObject.put(LogKeys.typeKey(), "BUTTON")
            jsonObject.put(LogKeys.statusKey(), "OPEN")
            jsonObject.put("page_url", PageInfo.currentPageUrl())
            EventReporter.getInstance().reportEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (consumeCount > 0) {
            logVideoCallEnd(CallEndReasonCode.hangUpCode(), Tasks.VIDEO_CHAT_CALL_END)
        } else {
            logVideoCallEnd(CallEndReasonCode.hangUpCode(), Tasks.VIDEO_MATCHX_CALL_END)
        }
        when (videoCallType) {
            "subZego" -> {
                showFreeMatchRankingPop(true)
                if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility != View.VISIBLE) {
                    showBlur()
                } else {
                    blurTimer?.cancel()
                    hasHungOut = true
                    initLoading()
                }
            }

            "freeZego" -> {
                if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility != View.VISIBLE) {
                    showBlur()
                }
                stopVideoCall()
                if (isShowedFreeMatchRankingPop) {
                    blurTimer?.cancel()
                    hasHungOut = true
                    initLoading()
                } else {
                    showFreeMatchRankingPop(true)
                }

            }

            "payZego","payVideo" -> {
                if (consumeCount > 0) {
                    showRateGirlDialog(false)
                } else {
                    showFreeMatchRankingPop(true)
                }
                stopVideoCall()
            }

            "freeVideo" -> {
                if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility != View.VISIBLE) {
                    showBlur()
                }
                showFreeMatchRankingPop(true)
            }
            else -> {
                initLoading()
            }
        }
        // The billing timer reference and connected flag are cleared on every branch.
        consumeTimer = null
        hasConnected = false
    }

    /**
     * Loads the match icon into freePopupIcon with the same local fallback as loadAuthorIcon.
     */
    fun loadPopupIcon() {
        val gender = if (currentData?.gender == "female") "girl" else "boy"
        if (currentData?.avatarList.isNullOrEmpty()) { //空的话走下面的逻辑
            val resId = ActivityViewManager.getAppContext().resources.getIdentifier(
                gender + (randomIcon + 1),
                "drawable",
                ActivityViewManager.getAppContext().packageName
            )
            ImageLoader.with(ActivityViewManager.getAppContext())
                .load(resId)
                .transform(
                    CircleCropTransformation(
                        ActivityViewManager.getAppContext()
                    )
                )
                .into(freePopupIcon!!)
            dotAnimationSetVisibility(View.VISIBLE)
        } else {
            AvatarCache.getInstance().loadAvatarList(
                currentData?.avatarList?.get(0)?.url,
                currentData?.girlId,
                currentData?.avatarList,
                freePopupIcon!!,
                RequestOptions().error(
                    resources.getIdentifier(
                        gender + (randomIcon + 1),
                        "drawable",
                        ActivityViewManager.getAppContext().packageName
                    )
                ).transform(
                    CircleCropTransformation(
                        ActivityViewManager.getAppContext()
                    )
                )
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                DrawableTransitionOptions.withCrossFade()
            )
        }
    }

    /**
     * Clears the room id and avatar url in CommonConfig and leaves the given room with the engine,
     * except the main room (streamTitle), which stays joined. A null or empty id stops there.
     * freeZego and subZego then report duration, and free and paid Zego clear zegoStartTime.
     * LOGOUT is reported once for a room listed in zegoLoginRoomIdList, checked by the current
     * match's room id.
     */
    fun logOutRoom(targetRoomId: String?) {
        Logger.d(TAG, "logOutRoom" + targetRoomId + " videoCallType:" + videoCallType)
        CommonConfig.getInstance().setRoomId("")
        CommonConfig.getInstance().setAvatarUrl("")
        if (CommonConfig.getInstance().getStreamTitle() == targetRoomId) {
            Logger.d(TAG, "主房间号连麦结束不能退出 roomId:$targetRoomId")
        } else
            engine?.logoutRoom(targetRoomId)
        if (targetRoomId.isNullOrEmpty()) return
        when (videoCallType) {
            "freeZego" -> {
                requestCallDuration()
                zegoStartTime = 0
            }
            "payZego" -> {
                zegoStartTime = 0
            }
            "subZego" -> {
                requestCallDuration()
            }
        }
        if (zegoLoginRoomIdList.contains(currentData?.roomInfo?.roomId) || CommonConfig.getInstance()
                .getStreamTitle() == targetRoomId) {
            val jsonObject4 = JSONObject()
            try {
                jsonObject4.put("task_action", "LOGOUT")
                jsonObject4.put("roomid", currentData?.roomInfo?.roomId)
                jsonObject4.put("streamid", currentData?.roomInfo?.streamId)
                jsonObject4.put("library", getCurrentPlayType())
                jsonObject4.put("streamid_other", currentData?.roomInfo?.hisStreamId)
                jsonObject4.put("if_charge", if (getIsFree()) 0 else 1)
                jsonObject4.put("author_id_str", currentData?.girlId)
                jsonObject4.put("source_channel", AppUserStore.getSourceChannel())
                jsonObject4.put(LogKeys.freeMatchKey(), currentData?.freeMatch ?: false)
                EventReporter.getInstance().reportEvent(Tasks.ZEGO, jsonObject4)
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
            zegoLoginRoomIdList.remove(currentData?.roomInfo?.roomId)
        }
    }

    /**
     * Error 1002061 re-logs into the main room and rejoins the match room. Codes listed in the
     * config's secondary ids show callFailedDesc in a popup, and nothing is shown when that text
     * is empty.
     */
    fun loginMultiRoomFailedHandle(errorCode: Int) {
        // 该错误码时重新登录，再进入当前房间
        if (1002061 == errorCode) {
            CommonConfig.getInstance().loginRoom()
            currentData?.let { loginRoom(it.roomInfo) }
        }
        // 如果连麦不能进入使用弹窗提示
        else if (CommonConfig.getInstance().getSecondaryIds().contains(errorCode)) {
            if (CommonConfig.getInstance().getConfigData()?.callFailedDesc.isNullOrEmpty()) return
            val popup = PopuWindowsHint.showPopup(
                this,
                CommonConfig.getInstance().getConfigData()?.callFailedDesc.toString(),
                {},
                {},
                false,
                false
            )
            try {
                popup.showAt(findViewById<ConstraintLayout>(R.id.container))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Joins the match room and wires streams. An empty room id returns to searching. Only payZego,
     * freeZego and realZego join the match room. subZego pulls the remote stream in the main room.
     * Other types push their own stream (with permission), which also clears isConnecting, and
     * pull the remote stream in the match room or the main room when none.
     */
    fun loginRoom(bean: MatchUserRespModel.DataBean.VideoCallInfoBean?) { //房间号，拉流id，推流id
        Logger.d(TAG, "loginRoom " + bean?.roomId)
        if (bean?.roomId.isNullOrEmpty()) {
            ToastUtils.showIfEnabled("no room id")
            initLoading()
            return
        } else {
            if ("payZego" == getCurrentPlayType() || "freeZego" == getCurrentPlayType() || "realZego" == getCurrentPlayType()) {
                bean?.roomId?.let { roomId ->
                    if (!zegoLoginRoomIdList.contains(roomId)) {
                        zegoLoginRoomIdList.add(roomId)
                    }
                    val currentUserId: String = DeviceIdentity.getDeviceId()
                    val currentUserName: String = DeviceIdentity.getDeviceId()
                    val user = ZegoUser(currentUserId, currentUserName)
                    ToastUtils.showIfEnabled("room id" + roomId)
                    val config = ZegoRoomConfig()
                    config.isUserStatusNotify = true
                    ZegoEngineManager.loginRoom(roomId, config)
                }
            }
        }
        // This stream setup runs only when a room id is present.
        if (getCurrentPlayType() == "subZego") {
            if (bean!!.hisStreamId.isNullOrEmpty()) {
                ToastUtils.showIfEnabled("no pull Steam id")
            } else {
                pullStreamId = bean.hisStreamId!!
                pullStream(pullStreamId, CommonConfig.getInstance().getStreamTitle())
            }
        } else {
            Logger.e(TAG, "login push getCurrentPlayType:" + getCurrentPlayType())

            if (bean!!.streamId.isNullOrEmpty()) {
                ToastUtils.showIfEnabled("no push Steam id")
            } else {
                if (hasPermission) {
                    isConnecting = false
                    pushStream(bean.streamId!!)
                }//fail 权限了
            }
            if (bean.hisStreamId.isNullOrEmpty()) {
                ToastUtils.showIfEnabled("no pull Steam id")
            } else {
                pullStreamId = bean.hisStreamId!!
                pullStream(pullStreamId, bean.roomId ?: CommonConfig.getInstance().getStreamTitle())
            }
        }
    }

    fun matchedTimer() {
        matchTimer?.cancel()
        matchTimeLong = 0
        // Counts searching seconds upward, with an effectively unbounded Int.MAX_VALUE ms
        // duration.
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
        // Replays the deferred buy popup only when every stored argument is present, then clears
        // the stored state either way.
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
                    buyPopAuthorCountry!!,
                    null
                )
            }
            clearBuyPopPending()
        }
    }

    @Subscribe(tags = [Tag("Notice_Skill_Msg")], thread = EventThread.MAIN_THREAD)
    fun noticeSkillMsg(model: CommandModel?) {
        // Shows the skill panel with the message and a countdown of showSeconds (0 hides the
        // number); a message without text is ignored.
        if (model != null) {
            model.data?.msg?.let {
                findViewById<ConstraintLayout>(R.id.cl_skill).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_skill_content).text = it
                skillStartTime(model.data?.showSeconds?.toLong() ?: 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter screen's request answered with its confirm result refreshes the
        // message state and may restart matching.
        if (requestCode == FilterActivity.REUQEST_CODE) {
            if (resultCode == FilterActivity.RESULT_CODE) {
                presenter.removeMessage(CommonConfig.instance.lastMessage)
                presenter.setWhatsapp(CommonConfig.instance.giftTip)
                // Matching restarts only while no confirm-consume popup is showing.
                if (confirmConsumePopup?.isShowing != true) {
                    presenter.startMatch()
                    initLoading()
                }
            }
        }
    }

    /**
     * During a call, back only acts when the hang-up button is visible, so it is ignored during
     * the hang-up countdown. While connecting it returns to searching once hang-up is allowed.
     * While searching it leaves the page.
     */
    override fun onBackPressed() {
        if (isConnecting) {
            if (findViewById<ImageView>(R.id.live_hung_out)?.visibility == View.VISIBLE) {
                connectedHangOutConfirm()
            }
        } else {
            if (findViewById<ViewGroup>(R.id.liveloading2)
                    ?.visibility == View.VISIBLE
            ) {
                if (connectingAllowHangup) {
                    initLoading()
                }
            } else {
                exitNow()
            }
        }
    }

    /**
     * Order matters: screen capture is allowed before super.onCreate, the presenter is built
     * before setWhatsapp, and without permission the page finishes before any SDK or view setup.
     * initSdk runs before initView and initLoading so room logout and matching have an engine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.e(TAG, "onCreate")
        SensorsLogReporter.setFallbackSourceChannel(UserSession.pageName)
        SensorsLogReporter.setFallbackFunction(UserSession.functionName)
        isAllowScreenCapture = true
        super.onCreate(savedInstanceState)
        CommonConfig.instance.ensureLoaded()
        CommonConfig.instance.loadIfNeeded()
        // 直播间，关闭右下角小窗进入Match👩
        RxBus.get()
            .post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")

        followModule = FollowModule(PAGE, VideoSourceKeys.M_X)
        if (!CommonConfig.instance.isPlaying2) {
            CommonConfig.instance.loginRoom()

        }
        val key = PrefKeys.PrefKeyHolder.showCountKey
        // The show count is only raised from 0 to 1 and never beyond.
        val showCount = PreferenceStore.default.getInt(key, 0)
        if (showCount < 1) {
            PreferenceStore.default.putInt2(key, showCount + 1)
        }
        setContentView(R.layout.activity_live_matchx)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        presenter = LiveChatPresenterImpl(this)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        val intent = intent
        chose = intent?.getStringExtra("data") ?: chose
        presenter.setWhatsapp(chose)
        hasPermission = checkOrRequestPermission()
        if (!hasPermission) {
            finish()
            return
        }
        initSdk()
        initView()
        initLoading()
        initGameView()
    }

    /**
     * Resets the analytics page values, stops timers and popups, and leaves the match room unless
     * it is the main room. It detaches the player callback, clears room and session data in
     * CommonConfig, cancels loads and pending runnables, and hands the event handler back to
     * CommonConfig.
     */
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
        ratingPop?.dismiss()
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
        CommonConfig.instance.eventHandler = eventHandler
        stopPlayRunnable?.let {
            ThreadUtils.removeCallbacks(it)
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
            // A missing nickname is shown as "Guest".
            allStationNotifyController?.showLuckyWin(model.gifts!!, model.nickName ?: "Guest")
        }
    }

    /**
     * Keyboard shown: the chat panel and tip bar move up by xHeight + height, and the chat list a
     * further 70 dp so it stays above the input. Keyboard hidden: everything returns to 0, the
     * height is stored as xHeight, and the gift guide timer restarts if the keyboard had been
     * shown.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (!isFinishing && !isDestroyed) mGiftPopup?.dismiss()

        if (height > 0) {
            isKeyBoardShowed = true
            isKeyboardShow = true
            giftStartTimer?.cancel()
            // A null or empty lucky notice hides the tip; otherwise the tip shows a fixed string.
            if (CommonConfig.instance.luckyNotice?.isEmpty() != false) {
                findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_msg_tip)
                    ?.text = getString(R.string.activity_play_new_tv7)
            }

            findViewById<EditText>(R.id.edit_fake)?.visibility = View.INVISIBLE

            findViewById<ViewGroup>(R.id.chat_layout)?.visibility = View.VISIBLE
            removeSendTipRunnble()
            findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(-(xHeight + height).toFloat()).setDuration(0).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view).animate()
                .translationY(-(xHeight + height).toFloat()).setDuration(0).start()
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

            if (isKeyBoardShowed) {
                giftStartTimer?.cancel()
                startShowGiftAnimation()
            }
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
        // The keyboard observer is only attached while the page is resumed.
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

    /**
     * Stores the match; the quick-tip bar is replaced only when the match carries active chat
     * messages.
     */
    override fun setData(dataBean: VideoCallBean) {
        currentData = dataBean
        val activeChatMsgList = dataBean.activeChatMsgList
        if (activeChatMsgList == null || activeChatMsgList.isEmpty()) {
            return
        }
        adapter.data.clear()
        adapter.addData(dataBean.activeChatMsgList)
    }

    /**
     * Pauses everything, leaves the match pool and reports page time in seconds since
     * startMatchTime. When the whole app went to background, Zego calls end through
     * toAppBackground and other types just finish.
     */
    override fun onStop() {
        Logger.d(
            TAG,
            ("onStop videoCallType:" + videoCallType)
        )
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
        try {
            if (GSYVideoManager.instance().isPlaying()) {
                GSYVideoManager.instance().pause()
            }
        } catch (e: Throwable) {
        }
        val currentTimeMillis = System.currentTimeMillis()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", (currentTimeMillis - startMatchTime) / 1000)
            AnalyticsManagerHolder.get().reportEvent(Tasks.VIDEO_CHAT_END, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        super.onStop()
        if (!ActivityViewManager.isAppInForeground()) {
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
        if (hasFocus) {
            // The keyboard provider needs the window to have focus before it starts.
            keyboardHeightProvider?.start()
        }
    }

    fun pauseCountTimer() {
        if (timeCountTimer != null) {
            timeCountTimer!!.cancel()
        }
    }

    /**
     * Plays the remote stream into live_stream_camera with aspect fill, requests the small video
     * layer and unmutes the speaker.
     */
    fun pullStream(streamId: String, roomId: String) {
        Logger.d(TAG, "pullStream")
        val canvas = ZegoCanvas(findViewById<TextureView?>(R.id.live_stream_camera))
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        val config = ZegoPlayerConfig()
        config.roomID = roomId

        engine?.startPlayingStream(streamId, canvas, config)
        //设置大小流
        engine?.setPlayStreamVideoType(streamId, zegoVideoStreamType)
        //打开主播喇叭
        engine?.muteSpeaker(false)
    }

    fun pushStream(streamId: String) {

        Logger.d(TAG, "pushStream")
        ToastUtils.showIfEnabled("start push $streamId")
        val zegoPublisherConfig = ZegoPublisherConfig()
        // The local stream is always published in the main room (streamTitle), not the match room.
        zegoPublisherConfig.roomID = CommonConfig.instance.streamTitle
        engine?.startPublishingStream(streamId, zegoPublisherConfig, ZegoPublishChannel.MAIN)

    }

    override fun replaceMsg(itemList: MutableList<ChatItem>, isReplace: Boolean) {
        ThreadUtils.runOnUiThread {
            // isReplace prepends the items at position 0; otherwise they are appended as latest
            // messages.
            if (isReplace) {
                chatAdapter()?.addData(0, itemList)
            } else {
                //添加数据
                chatAdapter()?.insertLatestMsg(itemList)
            }
        }
    }

    fun requestPlayStart() {
        // Tells the server playback started for the listed types (realZego and the default are
        // excluded) and broadcasts card use when a non-negative card applies.
        when (videoCallType!!) {
            "subZego", "freeZego", "payZego", "freeVideo", "payVideo" -> {
                currentData?.let {
                    ApiManager.playStart(it.girlId, videoCallType, cardId)
                    cardId?.let {
                        if (it >= 0) {
                            RxBus.get().post("UPDATE_CARD_USED", it)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(tags = [Tag("SPECIAL_SHOW_POP")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        // Any special countdown shown drops the deferred buy popup.
        clearBuyPopPending()
    }

    override fun openFreeFinishTipPop() {
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            // The discount-card event is reported on each call, even when nothing is shown.
            EventReporter.get().reportEvent("show_discountCard", JSONObject().put(LogKeys.cardType, cardType))
            // Free users see no offer; only the allstation_exit card clears the deferred buy
            // popup.
            if (CommonConfig.instance.isFree) {
                if ("allstation_exit" == cardType) {
                    clearBuyPopPending()
                }
                return@runOnUiThread
            }
            if ("subAll" == cardType) {
                if (currentData != null) {
                    var popup: LimitOfferDialog? = null
                    popup = LimitOfferDialog()
                        .setCard(cardId, cardType, currentData, "")
                        .setData(false, "free_exit")
                        .show(this@LiveActivityMatchX)
                    popup.enableOutSideDismiss(false)
                    // Closing the offer drops the card, so later price and card logic treat the
                    // match as without a card.
                    popup.setOnDismissListener {
                        cardId = null
                    }
                    return@runOnUiThread
                }
            }

        }
    }

    fun previewUserCamera() {
        // The local preview only starts with camera permission.
        if (hasPermission) {
            val canvas = ZegoCanvas(findViewById<RoundTextureView?>(R.id.live_user_camera))
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEngineManager.startPreview(canvas)
        }
    }

  override fun showBuy() {
    // Opens the gift buy popup without adding time after purchase.
    showBuyPop("coinsBuyGift", 1, true, false)
  }

  /**
   * 展示购买vip和金币的pop
   */
  fun showBuyVipAndCoins(
      type: Int,
      callBalance: Int,
      btnStr: String,
      notEnoughStr: String,
      notEnoughBtStr: String,
      buyReason: String,
      author_id: String,
      girlIconUrl: String,
      checkBoxStr: String,
      buyLabelStr: String,
      buyType: String,
      clickCallBack: ViewUtils.ClickCallBack,
      buyCallBack: BillingRepository.BuyCallBack,
      author_country: String,
      dismissListener: ViewUtils.PopDismissListener?
  ) {
    // type 0 builds the easy VIP popup, which ignores most string arguments; any other type builds
    // the VIP-and-coins popup with them. Both dismiss handlers clear their field, reset the window
    // and forward to dismissListener. The popup is shown 300 ms later unless the page is ending.
    if (isFinishing || isDestroyed) return

    if (type == 0) {
      buyEasyVipPopups = ViewUtils.createBuyEasyVipPopupWithDefaults(
          GiftSource.getMatchX(),
          this,
          "view_play",
          object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
              buyEasyVipPopups = null
              resetWindow()
              dismissListener?.onDismiss()
            }
          },
          buyCallBack,
          buyReason,
          author_id,
          -1,
          GiftPage.getMatchX(),
          videoCallType,
          author_country,
          PopupTitle.getUnlimitedMatch()
      )
    } else {
      buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopup(
          activity = this,
          pageUrl = "view_play",
          type = type,
          withVipDiscount = callBalance,
          buyType = buyType,
          clickCallBack = clickCallBack,
          popDismissListener = object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
              buyVipAndCoinPopup = null
              resetWindow()
              dismissListener?.onDismiss()
            }
          },
          buyCallBack = buyCallBack,
          btnStr = btnStr,
          notEnoughStr = notEnoughStr,
          notEnoughBtStr = notEnoughBtStr,
          buyReason = buyReason,
          author_id = author_id,
          girlIconUrl = girlIconUrl,
          checkBoxStr = checkBoxStr,
          buyLabelStr = buyLabelStr,
          linkclickPosition = -1,
          videoSource = videoCallType,
          authorCountry = author_country
      )
    }

    try {
      if (isFinishing || isDestroyed) return
      supportFragmentManager?.let {
        if (!isFinishing && !isDestroyed) {
          // The popup is shown 300 ms later, centred while the keyboard is up, else at the bottom. Any error while
          // scheduling is dropped.
          if (isKeyboardShow) {
            ThreadUtils.postDelayed({
              showBuyVipAndCoinsTop()
            }, 300)
          } else {
            ThreadUtils.postDelayed({ showBuyVipAndCoinsCenter() }, 300)
          }
        }
      }
    } catch (e: Throwable) {
    }
  }

  fun showCoinsRunOutPopup() {
    // Opens the call buy popup without adding time.
    showBuyPop("coinsPerVideoCall", 1, true, false)
  }

  /**
   * 展示确认消耗金币的pop
   */
  @SuppressLint("MissingInflatedId")
  fun showConfirmConsumePopup() {
    if (confirmConsumePopup == null) {
      confirmPopupView = LayoutInflater.from(this).inflate(R.layout.free_play_pop2, null)
      confirmPopupView?.let { confirmPopupView ->
        confirmPopupView.setOnKeyListener { _, keyCode, _ ->
          keyCode == KeyEvent.KEYCODE_BACK
        }

        val cancel: TextView? = confirmPopupView.findViewById<TextView>(R.id.cancel)
        val ok: TextView? = confirmPopupView.findViewById<TextView>(R.id.ok)
        tip = confirmPopupView.findViewById<TextView>(R.id.tip)
        confirmPopupIcon = confirmPopupView.findViewById<ImageView>(R.id.free_popup_icon)
        cancel?.let {
          ViewClickUtils.setOnClick(it) {
            val neglectEvent = JSONObject()
            try {
              neglectEvent.put(LogKeys.getEventKey(), "cancel")
              neglectEvent.put(LogKeys.getTypeKey(), "BUTTON")
              neglectEvent.put(LogKeys.getValueKey(), "CLOSE")
              neglectEvent.put("page_url", "connecting")
              neglectEvent.put("source_channel", AppUserStore.getSourceChannel())
              neglectEvent.put("author_id_str", currentData?.girlId)
              EventReporter.getInstance().reportEvent(neglectEvent)
            } catch (e: JSONException) {
              e.printStackTrace()
            }
            confirmConsumePopup?.dismiss()
          }
        }
        ok?.let {
          ViewClickUtils.setOnClick(it) {
            hasClickOkExit = true
            val neglectEvent = JSONObject()
            try {
              neglectEvent.put(LogKeys.getEventKey(), "got_it")
              neglectEvent.put(LogKeys.getTypeKey(), "BUTTON")
              neglectEvent.put(LogKeys.getValueKey(), "CLOSE")
              neglectEvent.put("page_url", "connecting")
              neglectEvent.put("source_channel", AppUserStore.getSourceChannel())
              neglectEvent.put("author_id_str", currentData?.girlId)
              EventReporter.getInstance().reportEvent(neglectEvent)
            } catch (e: JSONException) {
              e.printStackTrace()
            }
            confirmConsumePopup?.dismiss()
          }
        }

        confirmConsumePopup =
            PopupWindow(confirmPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        confirmConsumePopup?.setOnDismissListener {
          showConfirmConsumePopupAction()
          if (buyEasyVipPopups == null && buyVipAndCoinPopup == null) {
            resetWindow()
          }
        }
        confirmConsumePopup?.setBackgroundDrawable(null)
      }
    }

    confirmPopupIcon?.let {
      loadIcon(it)
    }
    if (getCurrentPlayType() == "mock") {
      cacheVideo()
    }
    val event = JSONObject()
    try {
      event.put("page_url", "connecting")
      event.put("source_channel", AppUserStore.getSourceChannel())
      event.put("roomid", currentData?.roomInfo?.roomId ?: "")
      event.put("author_id_str", currentData?.girlId)
      EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.ITS_A_MATCH_POP, event)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    val icon: Drawable = resources.getDrawable(com.example.config.R.drawable.coins, null)
    icon.setBounds(
        0, 0, AutoSizeUtils.sp2px(ActivityViewManager.getAppContext(), 15f),
        AutoSizeUtils.sp2px(ActivityViewManager.getAppContext(), 15f)
    )
    //通过Imagespan将图片加入到TextView中
    val imageSpan = CenteredImageSpan(icon, ImageSpan.ALIGN_BASELINE)
    val spannableString =
        SpannableString("Video call with ${currentData?.nickname} will cost ${getCoinsPerMin()} icon/min")
    // The span covers the five characters " icon" just before "/min"; for example, "...cost 30
    // icon/min" renders as 30, a coin icon, then /min.
    spannableString.setSpan(
        imageSpan, spannableString.length - (" icon/min").length, spannableString.length - ("/min").length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    tip?.text = spannableString
    confirmPopupView?.isFocusable = false
    confirmPopupView?.isFocusableInTouchMode = false
    confirmConsumePopup?.showAtLocation(findViewById<View>(R.id.hack_icon), Gravity.CENTER, 0, 0)
    hasShowingConfirmPopup = true
  }

    /**
     * Shares confirmConsumePopup with showConfirmConsumePopup, so whichever builds it first is the
     * one both later show. The fields are filled from the current match on every call, and close
     * and cancel go through close().
     */
    @SuppressLint("SetTextI18n", "WrongConstant")
    fun showConfirmConsumePopupNew()
    {
        if (confirmConsumePopup == null) {
            confirmPopupView = LayoutInflater.from(this).inflate(R.layout.match_play_confirm_pop, null)
            confirmPopupView?.let {
                it.setOnKeyListener { _, keyCode, event ->
                    if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }

                val cancel = it.findViewById<TextView>(R.id.cancel)
                val ok = it.findViewById<TextView>(R.id.ok)
                val close = it.findViewById<View>(R.id.close)
                tip = it.findViewById(R.id.tip)
                nikeName = it.findViewById(R.id.nick_name)
                age = it.findViewById(R.id.age)
                country = it.findViewById(R.id.country)
                price = it.findViewById(R.id.price)
                confirmPopupIcon = it.findViewById(R.id.free_popup_icon)

                cancel?.let {
                    it.clickWithTrigger {
                        this@LiveActivityMatchX.close()
                    }
                }
                close?.let {
                    it.clickWithTrigger {
                        this@LiveActivityMatchX.close()
                    }
                }
                ok?.let {
                    it.clickWithTrigger {
                        hasClickOkExit = true
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.getEventKey(), "got_it")
                            params.put(LogKeys.getTypeKey(), "BUTTON")
                            params.put(LogKeys.getZoneKey(), "CLOSE")
                            params.put("page_url", "connecting")
                            params.put("source_channel", AppUserStore.getSourceChannel())
                            params.put("author_id_str", currentData?.girlId)
                            EventReporter.getInstance().reportEvent(params)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        confirmConsumePopup?.dismiss()
                    }
                }

                confirmConsumePopup =
                    PopupWindow(it, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
                        .also { p ->
                        p.setOnDismissListener {
                            showConfirmConsumePopupNewAction()
                            if (!hasShowingConfirmPopup) {
                                hasShowingConfirmPopup = true
                            }
                        }
                    }
                confirmConsumePopup?.setBackgroundDrawable(null)
            }
        }
        confirmPopupIcon?.let { loadIcon(it) }

        if (getCurrentPlayType() == "mock") {
            cacheVideo()
        }

        val params = JSONObject()
        try {
            params.put("page_url", "connecting")
            params.put("source_channel", AppUserStore.getSourceChannel())
            params.put("roomid", currentData?.roomInfo?.roomId ?: "")
            params.put("author_id_str", currentData?.girlId)
            EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.ITS_A_MATCH_POP, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val drawable = resources.getDrawable(com.example.config.R.drawable.coins, null)
        drawable.setBounds(0, 0, AutoSizeUtils.sp2px(ActivityViewManager.getAppContext(), 15.0f), AutoSizeUtils.sp2px(ActivityViewManager.getAppContext(), 15.0f))
        CenteredImageSpan(drawable, 1)
        tip?.text = currentData?.desc
        nikeName?.text = currentData?.nickname
        if ("female" == currentData?.gender) {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_female, 0, 0, 0)
        } else {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_male, 0, 0, 0)
        }
        age?.text = currentData?.age.toString()
        country?.text = currentData?.locale
        price?.text = getCoinsPerMin().toString() + resources.getString(R.string.coins_min_label)

        confirmPopupView?.isFocusable = false
        confirmPopupView?.isFocusableInTouchMode = false
        confirmConsumePopup?.showAtLocation(
            findViewById<ConstraintLayout>(R.id.container), Gravity.CENTER, 0, 0
        )
        hasShowingConfirmPopup = true
    }

    /**
     * Inflates the consume overlay once and shows the deducted price, fading it in over 2000 ms
     * and then hiding it with alpha 0.01 so the next charge fades in again.
     */
    fun showConsumeAnimation() {
        val con = findViewById<ViewStub>(R.id.consume_animate_layout_vs)
        if (con?.parent != null) {
            findViewById<ViewStub>(R.id.consume_animate_layout_vs)?.inflate()
        }
        findViewById<TextView>(R.id.consume_price)?.text = " -" + getCoinsPerMin() + " "
        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.animate()?.alpha(1f)
            ?.setDuration(2000)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator) {
                    findViewById<RelativeLayout>(R.id.consume_animate_layout)?.post {
                        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.visibility =
                            View.GONE
                        findViewById<RelativeLayout>(R.id.consume_animate_layout)?.alpha =
                            0.01f
                    }
                    Logger.d(TAG, "onAnimationEnd: ")
                }

                override fun onAnimationCancel(p0: Animator) {
                    Logger.d(TAG, "onAnimationCancel: ")
                }

                override fun onAnimationStart(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator, p1: Boolean) {
                    Logger.d(TAG, "onAnimationEnd2: ")
                    super.onAnimationEnd(p0, p1)
                }

                override fun onAnimationStart(p0: Animator, isReverse: Boolean) {
                    super.onAnimationStart(p0, isReverse)
                }
            })?.start()
    }

    /**
     * Not shown while the partner is in the room (hasUser). The popup is built once; its exit
     * button stops the call and room, then leaves the page or returns to searching based on
     * currentExit, and OK only closes it.
     */
    @SuppressLint("WrongConstant", "ClickableViewAccessibility")
    fun showExitPopu(currentExit : Int){
        if (hasUser) return
        this.currentExit = currentExit
        if (exitPopup == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popu_exit_live, null)
            view.apply {
                val exit = findViewById<TextView>(R.id.exit)
                val ok = findViewById<TextView>(R.id.ok)
                exit?.let {
                    it.clickWithTrigger {
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.getEventKey(), "cancel")
                            params.put(LogKeys.getTypeKey(), "BUTTON")
                            params.put(LogKeys.getZoneKey(), "CLOSE")
                            params.put("page_url", "connecting")
                            params.put("source_channel", AppUserStore.getSourceChannel())
                            params.put("author_id_str", currentData?.girlId)
                            params.put("task_name", "stop_connecting_pop")
                            EventReporter.getInstance().reportEvent(params)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        stopVideoCall()
                        pauseStream()
                        logOutRoom(currentData?.roomInfo?.roomId)
                        // 1: leave the page, 2: go back to matching
                        when (this@LiveActivityMatchX.currentExit) {
                            1 -> {
                                realExit()
                                finish()
                            }
                            2 -> {
                                initLoading()
                            }
                        }
                        exitPopup?.dismiss()
                    }
                }
                ok?.let {
                    it.clickWithTrigger {
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.getEventKey(), "ok")
                            params.put(LogKeys.getTypeKey(), "BUTTON")
                            params.put(LogKeys.getZoneKey(), "CLOSE")
                            params.put("page_url", "connecting")
                            params.put("source_channel", AppUserStore.getSourceChannel())
                            params.put("author_id_str", currentData?.girlId)
                            params.put("task_name", "stop_connecting_pop")
                            EventReporter.getInstance().reportEvent(params)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        exitPopup?.dismiss()
                    }
                }
            }

            exitPopup = PopupDialog.createWithSize(this@LiveActivityMatchX, -2, -2)
                .setGravity(2)
                .setContentView(view)
                .setBackgroundDimEnable(true).setDimAmount(0.6f)
                .shadowEnabled(false)
                .setAnimationStyle(3)
                .setOnDismissListener {
                }

            view.findViewById<View>(R.id.close)?.let { v ->
                v.clickWithTrigger {
                    exitPopup?.dismiss()
                }
            }
        }

        if (!isFinishing && !isDestroyed) {
            val params = JSONObject()
            try {
                params.put("page_url", "connecting")
                params.put("source_channel", AppUserStore.getSourceChannel())
                params.put("roomid", currentData?.roomInfo?.roomId?:"")
                params.put("author_id_str", currentData?.girlId)
                EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.STOP_CONNECTING_POP, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            exitPopup?.showAt(findViewById<ImageView>(R.id.live_gift_box))
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowState(followModel: FollowEvent) {
        // A followed partner gets the filled icon and status "Followed"; otherwise the outline
        // icon.
        val isFollowed = followModel.isFollowed
        if (isFollowed){
            showUnLike()
        }else if (!isFollowed){
            showLike()
        }
    }

    @SuppressLint("WrongConstant")
    fun showFreeHintPopup() {
        // Builds the price config from the match and keeps the popup until either callback clears
        // it; nothing happens without a match.
        if (currentData == null) return
        val config = CallPriceConfig()
        currentData?.let { config.bind(it) }
        showFreeHintPopupWindows = PopuWindowsHint.showDialog(this@LiveActivityMatchX, config, object : CallDialogListener {
            override fun onDismissed() {
                showFreeHintPopupWindows = null
            }

            override fun onClosed() {
                showFreeHintPopupWindows = null
            }
        })
        showFreeHintPopupWindows?.showAtLocation(findViewById<ConstraintLayout>(R.id.container), Gravity.CENTER, 0, 0)
    }

    // 展示礼物提示
    fun showGiftAnimation() {
        // Gift guide bubble over the gift box. Its text is replaced by the user id when that is
        // non-blank, and isShowedGiftGuide stops startShowGiftAnimation from arming it again.
        val ok = TextView(this)
        ok?.text = resources.getString(R.string.activity_live_tv18)

        //展示文案替换：展示用户的 user id。如果 user id 未获取到或者为空，则展示原文案
        val userId = CommonConfig.getInstance().userId
        val isTest = (!userId.isNullOrBlank())
        if (isTest) {
            ok?.text = userId
        }

        ok.setTextColor(Color.parseColor("#201E1E"))
        ok.setPadding(DensityUtils.dp2px(this, 20), 0, DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 5))
        ok.gravity = Gravity.CENTER
        ok.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this, 68))

        ok.setBackgroundResource(R.drawable.icon_gift_animation_bg)

        mGiftPopup = PopupDialog.createWithWidth(this, WindowManager.LayoutParams.WRAP_CONTENT)
            .setGravity(0).setContentView(ok)
            .offsetX(DensityUtils.dp2px(this, 20))
            .offsetY(DensityUtils.dp2px(this, 5))
            .setFocusAndOutsideEnable(true)
        mGiftPopup = mGiftPopup?.shadowEnabled(true)
        mGiftPopup = mGiftPopup?.setAnimationStyle(3)

        if (!isFinishing && !isDestroyed) {
            val nextGiftPopup = mGiftPopup
            nextGiftPopup?.showAt(findViewById<ImageView>(R.id.live_gift_box))
            isShowedGiftGuide = true
        }
    }

    fun showLike(){
        // Outline icon with status "Follow", so the next click follows.
        followStatus = "Follow"
        findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.icon_like)
    }

    /**
     * 显示Live界面
     */
  fun showLiveLayout() {
      // Switches to the call layout: stores the session name, hides blur and the connecting
      // screens, shows the remote view, loads the partner icon and starts the local preview.
      // isConnecting becomes true here.
      currentData?.let {
          CommonConfig.instance.sessionName = it.girlId
      }
        Logger.d(TAG, "showLiveLayout")
        hideBlur()

        if(videoCallType != "freeZego" && videoCallType != "subZego")
          findViewById<ImageView>(R.id.isFree)?.visibility = View.INVISIBLE

        isConnecting = true

        findViewById<ConstraintLayout>(R.id.live_layout)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.live_loading)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.GONE

        matchConnecting?.cancelCountdown()

        findViewById<TextureView>(R.id.live_stream_camera)?.visibility = View.VISIBLE
      val imgLive = findViewById<ImageView>(R.id.live_icon)!!
        loadIcon(imgLive)




      previewUserCamera()
    }

    /**
     * 显示加载
     */
    fun showLoading() {
        // One dialog is created and shown again on later calls.
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(this, "", false)
        }
        loading?.show()
    }

    /**
     * Binds a new match to the connecting screen and the chat. It stores the match and connecting
     * start time, fills name, location, age and gender, arranges the hang-up delay, stops the
     * search clock and billing timer, reuses or creates the chat adapter, greets the partner and
     * wires the send button and text watcher.
     */
    override fun showMatchConnecting(dataBean: VideoCallBean) {
        Logger.d(TAG, "showMatchConnecting")
        currentData = dataBean
        // 记录连接中起点时间：开始于播放 connecting 动画
        connectingStartTime = System.currentTimeMillis()
        stopPage = CallingStateKeys.connecting
        matchConnecting = MatchConnectingView(findViewById<FrameLayout>(R.id.container_anim2), this)
        matchConnecting?.show()
        matchConnecting?.bindUser(dataBean)

        findViewById<AppCompatTextView>(R.id.live_name).text = dataBean.nickname
        findViewById<RewriteTextView>(R.id.live_location)?.text = CountryMapper.getCountryLabel(dataBean.locale,"1")

        // Bind age and gender
        val age = dataBean.age
        findViewById<AppCompatTextView>(R.id.tv_age)?.text = age.toString()
        val gender = dataBean.gender
        if (gender != null) {
            if ("female" == gender) {
                findViewById<ImageView>(R.id.iv_gender)?.setImageResource(R.drawable.profile_icon_female)
            } else {
                findViewById<ImageView>(R.id.iv_gender)?.setImageResource(R.drawable.profile_icon_male)
            }
        }
        findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.VISIBLE

        // 配置连接阶段挂断按钮显示策略
        val showSec = dataBean.connectingHungupShowSec

        // For example, showSec 5 hides hang-up and enables it after 5000 ms; only one delayed
        // runnable is posted while one is pending.
        if (showSec > 0) {
               // 需要N秒后才允许挂断
            connectingAllowHangup = false
           if(updateConnectingAllowHangupRunnble == null) {
               updateConnectingAllowHangupRunnble = Runnable {
                   // 到期后启用挂断按钮
                   connectingAllowHangup = true
                   updateConnectingAllowHangupRunnble = null
                   matchConnecting?.setHangUpVisible(true, object :
                       MatchConnectingView.OnHangUpListener {
                       override fun onHangUp() {
                           // 连接阶段主动挂断
                           onBackPressed()
                       }
                   })
               }
               ThreadUtils.postDelayed(updateConnectingAllowHangupRunnble!!, showSec * 1000L)
           }
            // 禁止点击
            matchConnecting?.setHangUpVisible(false,null)
        } else {
            // 立即允许挂断
            removeUpdateConnectingAllowHangupRunnble()
            connectingAllowHangup = true
            matchConnecting?.setHangUpVisible(true, object : MatchConnectingView.OnHangUpListener {
                override fun onHangUp() {
                    // 连接阶段主动挂断
                    onBackPressed()
                }
            })
        }

        findViewById<ConstraintLayout>(R.id.live_loading)?.visibility = View.GONE
        isConnecting = false
        consumeTimer?.cancel()
        cancelMatchTimer()
        meassageTimer?.dispose()

        hideSoftInput()

        matchSearching?.stopAnimation()
        matchConnecting?.startProgress()

        // Initialize random icon
        randomIcon = Random().nextInt(222) % 4

        // Hide dot animation
        dotAnimationSetVisibility(View.GONE)

        // Load author icon
        loadAuthorIcon()

        var recyclerView = findViewById<RecyclerView>(R.id.live_chat_list)
        if (recyclerView != null) {
            // The chat adapter is created once and reused for later matches with cleared data and
            // the new partner.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as LiveChatAdapter).clearAllData()
                (recyclerView.adapter as LiveChatAdapter).updateAId(dataBean.girlId?:"")
                (recyclerView.adapter as LiveChatAdapter).updateGender(dataBean.gender?:"")
            } else {
                recyclerView.adapter = LiveChatAdapter(
                    dataBean.gender?:"",
                    dataBean.girlId?:"",
                    dataBean.avatar?:"",
                    dataBean.nickname?:"",
                    object : LiveChatAdapter.ChatListener {
                        override fun onReportClick(msg: ChatItem) {
                        }

                        override fun onTranslateClick(msgView: TextView, msg: ChatItem) {
                            if (msgView.text.isNotEmpty()) {
                                ChatMessageHelper.translateMessage(msg, SetTextIfNotEmpty(msgView))
                            }
                        }

                        override fun onItemClick(msg: ChatItem) {
                        }

                        override fun onRechargeClick(url: String) {
                            CommonConfig.instance.payEventName = "cg_recharge_link"

                            var pageInfo = url
                            // Only "new-pay" links get the cg_recharge_link source appended before
                            // the author id.
                            if (!pageInfo.isNullOrEmpty() && pageInfo.contains("new-pay")) {
                                pageInfo = "$pageInfo&sourceChannel=cg_recharge_link"
                            } else {
                                pageInfo = pageInfo ?: ""
                            }

                            // Report analytics logs
                            val other = JSONObject()
                            try {
                                other.put(LogKeys.localeKey, dataBean.locale?:"")
                                other.put(LogKeys.girlIdKey, dataBean.girlId)
                                other.put(LogKeys.payProductIdKey, CommonConfig.instance.payProductId)
                                EventReporter.instance
                                    .reportEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, other)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Navigate to recharge page
                            val jumpvip = "$pageInfo&authorId=${dataBean.girlId}"
                            LinkClickUtils.handleLink("", jumpvip)

                        }

                        override fun onGiftCancel(
                            adapterFromMsg: ChatItem,
                            giftModel: GiftModel
                        ): Boolean {
                            // The loading dialog stays until applyCancelGiftStatus hides it.
                            showLoading()
                            return presenter.canCancelGift(
                                adapterFromMsg,
                                giftModel
                            )
                                ?: false
                        }
                    })
                (recyclerView.adapter as LiveChatAdapter).clearAllData()
            }
        }
        // Call sayHello after adapter initialization
        presenter.sayHello(dataBean.girlId?:"")

        // Initialize input-related listeners and events
        findViewById<ImageView>(R.id.send)?.let {
            it.clickWithTrigger {
                if (findViewById<EditText>(R.id.live_input_msg).text != null
                    && findViewById<EditText>(R.id.live_input_msg).text.toString().isNotEmpty()
                ) {
                    val item = ChatItem()
                    item.msgType = "text"

                    item.fromId = DeviceIdentity.deviceId

                    val model = ChatContentModel()
                    model.type = "text"
                    model.text = (findViewById<EditText>(R.id.live_input_msg))?.text?.toString()
                    val gson = CommonConfig.instance.gson
                    item.setContentModel(model)
                    item.content = gson?.toJson(model)
                    // 可以发送消息...
                    val isMatching = presenter.isMatching()
                    // While matching, connecting or within the free period the message is sent;
                    // outside it, chat-tagged users on page 0 without chat access get the
                    // not-enough popup, and everyone else the no-coins popup, and the send stops.
                    if (isMatching || presenter.isConnecting()) {

                    } else if (CommonConfig.instance.isWithinExpiry) {
                    } else if (!CommonConfig.instance.isWithinExpiry && !CommonConfig.instance.canAccessPage("coinsPerChat") && CommonConfig.instance.tagList != null && CommonConfig.instance.tagList?.contains("chat")!! && CommonConfig.instance.pageIndex == 0) {

                        showNotEnough(
                            BUY_TYPE_CHAT, findViewById<EditText>(R.id.live_input_msg),
                            3,
                            LoadingVipCallback(this),
                            0, false, null
                        )
                        return@clickWithTrigger
                    } else {
                        showNoCoinPopu(
                            currentData?.girlId ?: "0",
                            currentData?.avatar,
                            1
                        )

                        return@clickWithTrigger
                    }

                    // While matching the item is removed instead of added.
                    if (isMatching) {
                        presenter.removeChatItem(item)
                    } else {
                        presenter.addMessage(item)
                    }


                    // Clear the input box
                    findViewById<EditText>(R.id.live_input_msg).setText(
                        ""
                    )

                    // Keep focus in the input box
                    findViewById<EditText>(R.id.live_input_msg)?.requestFocus()

                    findViewById<ImageView>(R.id.send)?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)

                    // Auto-scroll to bottom
                    scrollList()
                } else {
                    // Empty message
                    ToastUtils.show("empty msg")
                }
            }
        }

        // Each call of showMatchConnecting adds another watcher, because addTextChangedListener keeps the
        // earlier ones.
        findViewById<EditText>(R.id.live_input_msg)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0) {
                    findViewById<ImageView>(R.id.send)?.setImageResource(com.example.other.R.drawable.btn_send_msg)
                } else {
                    findViewById<ImageView>(R.id.send)?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Makes the input unfocusable and closes the keyboard before opening the buy popup with the
     * presenter's call type as reason and the cached avatar.
     */
    fun showNoCoinPopu(authorId: String, unlockReason: String?, callId: Int) {
        findViewById<EditText>(R.id.live_input_msg)?.isFocusable = false
        hideSoftInput()
        val title = resources.getString(R.string.Buy_Vip_And_Coins_tv38)
        val category = presenter.getCallType()
        val avatar = AvatarCache.getInstance().checkUrl(
            authorId,
            unlockReason ?: ""
        )
        val extraTip = resources.getString(R.string.Buy_Vip_And_Coins_tv39)
        val cancelCallback = NoCoinCancelCallback()
        val buyCallback = NoCoinBuyCallback()
        val locale = currentData?.locale ?: ""
        showBuyVipAndCoins(
            callId,
            0,
            title,
            "",
            "",
            category,
            authorId,
            avatar,
            "",
            extraTip,
            "live_chat",
            cancelCallback,
            buyCallback,
            locale,
            null
        )

    }

    // 更新倒计剩余次数
    override fun showRemainTimes(times: Int) {
        findViewById<TextView>(R.id.remain_times).text = times.toString()
    }

    /**
     * Shows the start alert when the match has one; confirming opens the call buy popup with added
     * time.
     */
    fun showStartAlertMsg() {
        if (currentData?.callStartAlertMsg.isNullOrBlank()) return
        val startAlertTips = PopuWindowsHint.showPopup(
            this,
            currentData?.callStartAlertMsg.toString(),
            {
            },
            {
                showBuyPop("coinsPerVideoCall", 1, true, true)
            },
            true,
            true,
            resources.getString(R.string.pop_tips5),
            resources.getString(R.string.cancel)
        )
        try {
            window.decorView?.let { startAlertTips.showAt(it) }
        } catch (_: Exception) {
        }

    }

    fun showUnLike() {
        followStatus = "Followed"
        findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.icon_liked)
    }

    /**
     * Counts down cd seconds on tv_skill_time. The value is decremented before display, so cd 5
     * shows 4 first. A non-positive cd hides the number, and nothing happens without a match.
     */
    fun skillStartTime(cd: Long) {
        if (currentData == null) return
        skillTimer?.cancel()
        if (cd <= 0) {
            findViewById<TextView>(R.id.tv_skill_time)?.visibility = View.GONE
            return
        }

        var countDown = cd.toInt()
        skillTimer = object : CountDownTimer(cd * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    findViewById<TextView>(R.id.tv_skill_time)?.run {
                        text = (--countDown).toString()

                        if (visibility != View.VISIBLE) visibility = View.VISIBLE
                    }
                } catch (_: Exception) {
                }
            }

            override fun onFinish() {
                try {
                    findViewById<TextView>(R.id.tv_skill_time)?.run { visibility = View.GONE }
                } catch (_: Exception) {

                }
            }
        }.start()

    }

    /**
     * 计时
     */
    fun startCountTime() {
        checkShowLikeMsg()
        timeCountTimer?.cancel()
        timeCountLong = 0

        findViewById<AppCompatTextView>(R.id.live_free_time)?.visibility = View.VISIBLE
        timeCountTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                timeCountLong++
                var time = timeCountLong
                if (videoCallType == "payVideo" || videoCallType == "payZego") {
                    val newTime = time - (currentData?.matchPlaySec ?: 0)
                    if (newTime >= 0) {
                        time = newTime
                    }
                }
                val clock = TimeFormatter.formatSeconds(time.toLong())
                findViewById<AppCompatTextView>(R.id.live_free_time)?.text = clock

                /**
                 * 连续消费Tips
                 */
                val showContinueTipsStartSec = currentData?.showContinueTipsStartSec ?: -1
                // Because of the else-if, when both values are equal the matchPlaySec step does
                // not run on that tick.
                if (showContinueTipsStartSec >= 0 && timeCountLong == showContinueTipsStartSec) {//开放连续消费引导
                    if (currentData?.showMatchContinueTipsBtn == true) {
                        val remain_time = (currentData?.matchPlaySec ?: 0) - timeCountLong
                        if (remain_time > 0) {
                            showSwitchPayTip(remain_time * 1000L)
                        }
                    } else {
                        if (findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility != View.VISIBLE) {
                            findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility =
                                View.VISIBLE
                        }
                    }
                } else if (timeCountLong == (currentData?.matchPlaySec ?: 0)) {
                    if (videoCallType == "payVideo" || videoCallType == "payZego") {
                        if (isSwitchPayFlag) {
                            consumeCoin()
                        } else {
                            liveHungOutFinish()
                        }
                    }
                    findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility =
                        View.INVISIBLE
                }
                when (videoCallType) {
                    "freeVideo", "payVideo", "freeZego", "payZego", "blurVideo", "subZego" -> {
                        findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.let {
                            if (it.visibility == View.VISIBLE) {
                                var remain_time = (currentData?.matchPlaySec ?: 0) - timeCountLong
                                // Remaining seconds never go below 0 in the tip.
                                if (remain_time < 0) {
                                    remain_time = 0
                                }
                                findViewById<TextView>(R.id.free_remain_time_tip)?.text =
                                    this@LiveActivityMatchX.getFreeTimeRemainText(remain_time)
                                findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
                            }
                        }
                    }
                }
                if ((currentData?.screenshotSec ?: 0) > 0) {
                    if (timeCountLong == currentData?.screenshotSec) {
                        ZegoEngineManager.takePublishSnapshot(
                            PictureSnapshotCallback(this@LiveActivityMatchX)
                        )
                    }
                }
            }

            override fun onFinish() {
            }
        }
        timeCountTimer?.start()
        showStartAlertMsg()
    }

    /**
     * Handles the matched partner once per match. When the page is ending it only cleans up. It
     * disables screen capture, stores the match and card, sets the partner id and call id in
     * CommonConfig by type, and syncs the coin balance when it differs. It then starts the connect
     * flow for the play type and sets the follow icon.
     */
    override fun showMatchResult(data: VideoCallBean) {
        isVideoFirstFrame = false
        if (isDestroyed || isFinishing) {
            pauseStream()
            logOutRoom(currentData?.roomInfo?.roomId)
            return
        }
        isAllowScreenCapture = false
        updateSetScreenCapture()
        Logger.d(TAG, "showMatchResult:${data.nickname},${data.videoCallType}")
        currentData = data
        videoCallType = data.videoCallType ?: ""
        cardId = currentData?.cardId
        currentData?.cardType?.let {
            cardType = it
        }
        if (data.videoCallType == "freeZego") {
            CommonConfig.getInstance().setGirlId(data.girlId)
            CommonConfig.getInstance().setAvatarUrl(data.roomInfo?.callId ?: "")
        } else if (data.videoCallType == "payZego") {
            CommonConfig.getInstance().setGirlId(data.girlId)
        } else {
            CommonConfig.getInstance().setGirlId("")
            CommonConfig.getInstance().setAvatarUrl("")
        }
        // A negative coin value from the server leaves the balance unchanged.
        if (data.coins >= 0 && CommonConfig.getInstance().pageSize != data.coins) {
            CommonConfig.getInstance().coinBalance = data.coins
            RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().pageSize.toString())
        }
        connectUsedTime = System.currentTimeMillis() - connectStartTime
        presenter.sayHello(data.girlId)

        Logger.d(TAG, "videoCall: $videoCallType")
        CommonConfig.getInstance().autoPlay = currentData?.showAppMsg ?: true
        showTips()
        if (currentData?.reportTypeMap.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.report)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.report)?.visibility = View.VISIBLE
        }
        if (currentData?.spinOptionList.isNullOrEmpty().not()) {
            // options with nothing left carry no gift
            currentData?.spinOptionList?.forEach {
                if (it.num <= 0) {
                    it.giftId = -1
                }
            }
        }
        hideGiftMenu()
        // mock videos start no earlier than 3 s after connecting
        when (videoCallType) {
            "subZego" -> {
                startLeaveTimer()
                loginRoom(data.roomInfo)
            }

            "freeZego" -> {
                startLeaveTimer()
                loginRoom(data.roomInfo)
            }

            "payZego" -> {
                continueVideo()
            }

            "realZego" -> {
                startLeaveTimer()
                loginRoom(data.roomInfo)
            }

            "freeVideo" -> {
                startLeaveTimer()
                presenter?.loadHistory(currentData?.userType ?: "", true)
                // Video types start at least 3 s after connecting began; for example,
                // connectUsedTime 1200 waits 1800 ms, and 3000 or more starts at once.
                startTimer(if (connectUsedTime < 3000) 3000 - connectUsedTime else 0) {
                    initMockPlayer(currentData?.video)
                }
            }

            "payVideo" -> {
                startLeaveTimer()
                presenter?.loadHistory(currentData?.userType ?: "", true)
                cacheVideo()
                startTimer(if (connectUsedTime < 3000) 3000 - connectUsedTime else 0) {
                    initMockPlayer(currentData?.video)
                }
            }

            "blurVideo" -> {
                startLeaveTimer()
                presenter?.loadHistory(currentData?.userType ?: "", true)
                startTimer(if (connectUsedTime < 3000) 3000 - connectUsedTime else 0) {
                    initMockPlayer(currentData?.video)
                }
            }

            "10s" -> {
                // The "10s" type closes the page after 10000 ms.
                startTimer(10000) {
                    finish()
                }
            }

        }
        if (videoCallType == "realZego") {
            showUnLike()
        } else if (!hasClickBlurLike && (data.userType == "chatGirl" || data.userType == "mock")) {
            showLike()
        } else {
            showLike()
        }
        if (data.ifShowFollow){
            findViewById<ImageView>(R.id.iv_follow)?.visibility = View.VISIBLE
        } else{
            findViewById<ImageView>(R.id.iv_follow)?.visibility = View.GONE
        }
        bannerInit()
    }

    /**
     * Decreases the store count, then plays the full-screen lucky dialog for lucky gifts, the MP4
     * dialog for animated gifts, or the small banner otherwise.
     */
    override fun showGiftAnimation(giftModel: GiftModel) {
        giftPanDialog?.decreaseStoreItem(giftModel)
        if (GiftCategoryKeys.lucky == giftModel.giftType) {
            showBigLuckyAnimation(giftModel)
            return
        }
        val success = showBigGiftMp4Animation(giftModel)
        if (!success) showSmallGiftAnimation(giftModel)
    }

    override fun updateStrategyMsgShow(msg: ChatItem, isShow: Boolean?) {

    }

    override fun updateSayHelloMsgShow(isShow: Boolean?) {

    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        // The status update is scheduled off the calling thread and then posted to the UI.
        ThreadUtils.execute { applyCancelGiftStatus(msg) }
    }

    // onGiftCancel showed the loading dialog; every answer of the cancel request ends it here.
    private fun applyCancelGiftStatus(msg: ChatItem) = runOnUiThread {
        hideLoading()
        chatAdapter()?.updateCancelGiftStatus(msg)
    }

    override fun updateMsgView(historyId: String?, len: Int, data: HistoryListModel) {
        // Forwards the history page data to the presenter.
        presenter.showHistory(historyId ?: "", len, data)
    }

    override fun updateWhatsapp(response: WhatsAppResponse) {
        var content = "The girl hasn't update her whatsapp"
        // Only a success code with non-blank data for a partner whose user type is not "real"
        // shows the number and records the coinsPerWhatsapp charge; every other case shows the
        // default text.
        if (0 == response.code) {

            if (null != response.data && response.data!!.isNotBlank()) {
                if ("real" != currentData?.userType) {
                    content = "Whatsapp: " + response.data
                    CommonConfig.instance.recordConsume(
                        "coinsPerWhatsapp",
                        currentData?.girlId ?: "", consumeLogModel
                    )
                }
            }

        }

        val popup = PopuWindowsHint.showPopupDialog(
            this@LiveActivityMatchX,
            content,
            { },
            { }, false, false
        )
        try {
            popup.showAt(findViewById<ConstraintLayout>(R.id.container))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        // Shows the current balance whenever an UPDATE_TASK event arrives; the event payload is
        // ignored.
        findViewById<TextView>(R.id.coin_num)?.text =
            "${CommonConfig.instance.pageSize}"
    }

    @Subscribe(tags = [Tag("REMAIN_MSG_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateMsgTimes(time: String) {

        // Larger values are ignored while a positive time is held; for example, with freeTime 10,
        // "12" is dropped while "8" clears both hints and stores 8. Zero or negative restores the
        // fake input's hint and resets to -1.
        if (time.toInt() > freeTime && freeTime != -1)

            return
        if (time.toInt() > 0) {
            findViewById<EditText>(R.id.edit_fake)?.setHint("")
            findViewById<EditText>(R.id.live_input_msg)?.setHint("")
            freeTime = time.toInt()
        } else if (time.toInt() < 0) {
            findViewById<EditText>(R.id.edit_fake)
                ?.setHint(this@LiveActivityMatchX.resources.getString(R.string.square_details_edit_hint))
            findViewById<EditText>(R.id.live_input_msg)?.setHint("")
            freeTime = -1
        } else if (time.toInt() == 0) {

            findViewById<EditText>(R.id.edit_fake)
                ?.setHint(this@LiveActivityMatchX.resources.getString(R.string.square_details_edit_hint))
            findViewById<EditText>(R.id.live_input_msg)?.setHint("")
            freeTime = -1
        }

    }

    private fun showBuyPop(
        buyType: String,
        remainTime: Int,
        hasNewUserVip: Boolean,
        addTime: Boolean = false
    ) {

        // coinsBuyGift selects the gift texts and the buy_live_gift product; every other type uses
        // the call texts with the per-minute price and the default buy type.
        val title = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv21)
        } else {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        }
        val appName = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv23)
        } else {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv24)
        }

        val subAppName = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv25)
        } else {
            String.format(
                this@LiveActivityMatchX.resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv26),
                getCoinsPerMin().toString()
            )
        }

        val productId = if (buyType == "coinsBuyGift") {
            "buy_live_gift"
        } else {
            AppUserStore.defaultBuyType
        }


        val useIcon = currentData?.girlId ?: ""
        val pics = AvatarCache.instance.checkUrl(
            currentData?.girlId ?: "",
            currentData?.avatar ?: ""
        )
        val info = ""
        val cancelName = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv27)
        } else {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv28)
        }

        // remainTime becomes showBuyVipAndCoins' type, so the callers' value 1 picks the
        // VIP-and-coins popup.
        showBuyVipAndCoins(
            remainTime,
            0,
            title,
            appName,
            subAppName,
            productId,
            useIcon,
            pics,
            info,
            cancelName,
            buyType, object : ViewUtils.ClickCallBack {
                override fun enoughClick(status: Int) {
                    when (status) {
                        // Status 0 or 2 returns to searching on the UI thread.
                        0, 2 -> {
                            this@LiveActivityMatchX.runOnUiThread {
                                initLoading()
                            }
                        }
                        else -> {

                        }
                    }
                }
            }, BuyPopCallback(addTime, this@LiveActivityMatchX), currentData?.locale ?: "", null
        )
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinish(action: String) {

    }

    @Subscribe(tags = [Tag("TRY_START_SPIN")], thread = EventThread.MAIN_THREAD)
    fun tryStartGame(model: CommandModel?) {
        model?.data?.let {
            // Only a spin command for the active tag shows its toast.
            if (!it.callId.isNullOrEmpty() && it.callId == CommonConfig.instance.activeTag) {

                it.toastDesc?.let {
                    ToastUtils.show(it)
                }
            }
        }
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {

    }

    fun startShowGiftAnimation() {
        // Arms a one-shot timer of giftGuideSeconds for the guide bubble unless it was already
        // shown; callers cancel the previous timer first.
        if (isShowedGiftGuide) {
            return

        }
        giftStartTimer = object : CountDownTimer(CommonConfig.instance.giftGuideSeconds * 1000L, 1000L) {
            override fun onFinish() {

                showGiftAnimation()
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()
    }

    fun stopPushStream() {
        // Stops publishing the local stream.
        engine?.stopPublishingStream()
    }

    fun showConnectingMock(mockVideoCallInfo: MatchUserRespModel.DataBean.MockVideoCallInfoBean) {

    }

    private fun dotAnimationSetVisibility(visiable: Int) {


    }

    fun showChatGirl(dataBean: VideoCallBean) {

    }

    fun toPause() {
        Logger.i(tag, "toPause")
        cancelCommonTimer()
        presenter.finishMatch()
        matchTimer?.cancel()
        pauseStream()
        leaveHome()
        presenter.cancelLoad()
        when (getCurrentPlayType()) {
            "mock" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
            }
            "real" -> {
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }
            "chatGirl" -> {
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }

        }
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
    }

    fun setBlueTip(str: String) {

    }

    fun showTips() {

    }

    fun stopVideoCall() {

        when (videoCallType) {

            // Zego calls report the call duration to the server
            "freeZego", "payZego" -> {
                currentData?.girlId?.let {
                    // Duration runs from the connecting start; the Zego branch also resets that
                    // start and the stop page after reporting.
                    val duration = System.currentTimeMillis() - connectingStartTime
                    ApiManager.stopVideoCall(
                        it,
                        currentData?.roomInfo?.callId ?: "", videoCallType,
                        stopPage,
                        duration.toInt()
                    )
                    connectingStartTime = 0
                    stopPage = ""
                }
            }
            "freeVideo" -> {
                // Integer division truncates before ceil, so 65400 ms is logged as "65".
                val duration = System.currentTimeMillis() - connectingStartTime
                FirebaseAnalyticsTracker.logVideoChat(
                    Math.ceil((duration / 1000).toDouble()).toLong().toString(),
                    videoCallType
                )
            }
            "payVideo" -> {
                val duration = System.currentTimeMillis() - connectingStartTime
                FirebaseAnalyticsTracker.logVideoChat(
                    Math.ceil((duration / 1000).toDouble()).toLong().toString(),
                    videoCallType
                )
            }
        }

    }

    /**
     * Builds one view per banner item. The newcomer task shows the reward icon with a flag visible
     * only for new users, and each such flag is collected so updateRewardTaskDot can toggle it;
     * quiz, lucky and unknown names get their icons with the discount label hidden.
     */
    open class BannerImageLoader : ImageLoaderInterface<View> {

        var rewardFlagList = ArrayList<View>()

        override fun createImageView(context: Context?): View {
            Logger.d(tag, "createImageView")
            return LayoutInflater.from(context)
                .inflate(com.example.config.R.layout.item_banner_child_videocall, null)
        }

        override fun displayImage(context: Context, data: Any?, view: View) {
            val infoTemp = data as VideoCallBean.TempActivityOption
            Logger.d(tag, "displayImage :${infoTemp.activityName}")
            if (infoTemp.activityName == TaskKeys.newcomerTask) {
                ImageLoader.with(context)
                    .load(com.example.other.R.drawable.icon_reward)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))

                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE
                val rewardFlag = view.findViewById<View>(com.example.config.R.id.v_flag)
                if (CommonConfig.instance.isNewUser2) {
                    rewardFlag.visibility = View.VISIBLE
                } else {
                    rewardFlag.visibility = View.GONE
                }
                rewardFlagList.add(rewardFlag)

            } else if (infoTemp.activityName == TaskKeys.quiz) {
                ImageLoader.with(context)
                    .load(com.example.other.R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE

            } else if (infoTemp.activityName == TaskKeys.luckyGiftWindow) {
                ImageLoader.with(context)
                    .load(com.example.other.R.drawable.lucky_entrance_video)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE

            } else {
                ImageLoader.with(context)
                    .load(com.example.other.R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE
            }
        }
    }

    @Subscribe(tags = [Tag("fwvs")], thread = EventThread.MAIN_THREAD)
    fun updateRewardTaskDot(showDot: Boolean?) {
        // Toggles every collected reward flag; nothing happens while bannerImageLoader is null.
        bannerImageLoader?.let {
            it.rewardFlagList.forEach {
                if (showDot == true) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    internal fun closeSudGame() {

    }

    private fun hideBackpack() {

    }

    private fun hideGiftMenu() {

    }

    internal fun openSudGame(giftId: Long) {

    }

    // The more menu's entries without a sud game id open the spin game.
    internal fun openGame() {
        // Makes sure the controller exists before refreshing it.
        initGameView()
        gameController?.refresh()
    }

    private fun sendExitMsg() {

    }

    private fun showGameAnimate() {

    }
}
