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
import com.example.config.AppContextHolder
import com.example.config.AsyncRunner
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.config.view.LimitOfferDialog
import com.example.other.chat.ChatTipAdapter
import com.google.gson.Gson
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.MatchSearchingView
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import io.reactivex.disposables.Disposable
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popupwindow.SwitchPayPopup
import popup.PopupDialog as PopupBuilder
import game.GameController
import popup.PopupDialog

class LiveActivityMatchX : BasePayActivity(), LiveChatView<LiveChatPresenter>, KeyboardHeightListener {

    /**
     * This must be assigned before consumeFilter runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var presenter: LiveChatPresenter

    private var getCoinsPerMinSC = 0

    private var followModule: FollowModule? = null


    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    internal var currentData: VideoCallBean? = null
    public lateinit var adapter: ChatTipAdapter
    private var loading: Dialog? = null
    private var loadingShowCount = 0
    private var switchPayCustomPopupWindow: SwitchPayPopup? = null
    private var buyEasyVipPopups: BuyEasyVipPopup? = null
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    private var buyCountDownPopNewOne: LimitOfferDialog? = null
    private var discountCardWaitingBinding: DiscountCardWaitingBinding? = null
    private var discountCardCallingBinding: DiscountCardCallingBinding? = null
    private var hasShowCoinsRunOut = false
    private var consumeTime = 0
    private var consumeTimer: CountDownTimer? = null
    private var meassageTimer: Disposable? = null
    private var timeOutTimer: CountDownTimer? = null
    private var timeCountLong = 0
    private var timeCountTimer: CountDownTimer? = null
    private var coinTimer: CountDownTimer? = null
    private var skillTimer: CountDownTimer? = null
    private var matchTimeLong: Int = 0
    private var matchTimer: CountDownTimer? = null
    private var commonTimer: CountDownTimer? = null
    private var hungOutTimer: CountDownTimer? = null
    private var startLeaveTimer: CountDownTimer? = null
    private var closeWaitSec = 0
    private var startBlurTimer: CountDownTimer? = null
    private var blurTimer: CountDownTimer? = null
    private var blurIndex = 0
    private var connectStartTime: Long = 0L
    private var connectUsedTime: Long = 0L
    private var liveStartTime: Long = 0L
    private var zegoStartTime: Long = 0L
    private var subZegoStartTime: Long = 0L
    private var xHeight = 0
    private var hasClickBlurLike = false
    private var hasClickConnectLike = false
    private var currentSudMgId: Long? = null
    private var gameStartTimer: CountDownTimer? = null
    private var giftStartTimer: CountDownTimer? = null
    private var gameAnimator: ObjectAnimator? = null
    private var gameController: GameController? = null
    private var lottery_game_root_cl: View? = null
    private var isShowedFreeMatchRankingPop = false
    private var hasConnected = false
    private var mockVideoPosition: Int = 0
    private var hasUnlockMock = false
    private var updateConnectingAllowHangupRunnble: Runnable? = null
    /**
     * This counts the charges already made in this call. getCoinsPerMin compares it with
     * discountMins.
     */
    private var consumeCount = 0
    private var freeFinishTipPopup: PopupBuilder? = null
    private var pullStreamId: String = ""
    private var pullUserId: String = ""
    private var pullUserName: String = ""
    private var firstGift: GiftBannerView? = null
    private var secondGift: GiftBannerView? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var giftMenuAdatper: GiftMenuAdapter? = null
    private var giftPanDialog: GiftPanDialog2? = null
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
    private var randomIcon = R.drawable.boy1
    /**
     * A null or negative cardId means no discount card. getCoinsPerMin and calculateCoin both test
     * for a non-null value that is at least zero.
     */
    private var cardId: Int? = null
    private var hasHungOut = false
    private var hasStop = false
    private var isVideoFirstFrame = false
    private var isOppositeHungOut = false
    private var freeTime = -1
    private var likeMsgRunnable: Runnable? = null
    private var stopPage: String = ""
    private var hasClickOkExit = false
    private var showFreeHintPopupWindows: PopupWindow? = null
    private var isSendLogVideoCallEnd: Boolean = false
    private var startMatchTime: Long = 0
    private var sendTipRunnable: Runnable? = null
    private var isShowedRateGirlPop = false
    private var isToAdd = false
    private var giftAnimator: GiftAnimator = GiftAnimator()
    private var inputMessageIsShow = true
    private var isLeaveRoom = false

    /**
     * The page is captured when the activity is constructed, before any field declared below this
     * block is initialised.
     */
    init {
        setPAGE(AppUserStore.getPage())
    }

    private var zegoLoginRoomIdList: ArrayList<String> = arrayListOf<String>()
    private var connectingAllowHangup = true
    /**
     * "unlimited" is the starting value for both currentChoseType and lastCurrentChose.
     */
    private var chose = "unlimited"
    private var isConnecting = true
    private var currentChoseType = chose
    private var lastCurrentChose = chose
    private var isShowedGiftGuide = false
    private var isShowedSpecialPop = false
    private var isFreeTimesPop = false
    private var isFreePlay = false
    private var isHistoryPop = false
    private var HISTORY_RESULT = 22223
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
    private var consumeTimeNode = CommonConfig.getInstance().totalPages
    private val LIVE_EXIT = "HANG_OUT_LIVE_CHAT"
    private var videoCallType = ""
    private var currentExit = 2
    private var stopPlayRunnable: Runnable? = null
    private var followStatus: String = "Follow"
    private var cardType: String = ""
    private var exitPopup: PopupDialog? = null
    private var languagePopup: PopupDialog? = null
    private var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    private var zegoVideoStreamType: ZegoVideoStreamType = ZegoVideoStreamType.SMALL
    private var notifyRootView: View? = null
    private var allStationNotifyController: NoticeBanner? = null

    private var sudGaming = false
    private var hasPermission = false
    private var ratingPop: PopupDialog? = null
    private var isKeyboardShow = false
    private var callHistoryGirlIdList = arrayListOf<String>()
    private var isSwitchPayFlag = true
    private var confirmPopupView: View? = null
    private var confirmPopupIcon: ImageView? = null
    private var confirmConsumePopup: PopupWindow? = null
    private var hasShowingConfirmPopup = false
    private var filterPopup: PopupDialog? = null
    private var freePlayPopup: PopupDialog? = null

    private var freePopupIcon: ImageView? = null

    companion object {
        private var gameAnimateLastShowTm: Long = 0
        val TAG = "LiveActivity"
        /**
         * 3 × 60 × 1000 = 180000 ms. It lives in the companion object, so it is shared by every
         * instance of this activity, along with gameAnimateLastShowTm.
         */
        private var gameAnimateShowMinInterval = 3 * 60 * 1000L
    }

    /**
     * This is a substring match, so any play type containing "free" or "sub" counts as free, for
     * example "freeVideo".
     */
    fun getIsFree(): Boolean =
        getCurrentPlayType().contains("free") || getCurrentPlayType().contains("sub")

    private fun exitLive() {
        showExitPopu(2)
    }


    /**
     * The per-minute price comes from the call data, falling back to the configured default when
     * it is missing or not positive. With a discount card and discountMins = 3, the charges made
     * at consumeCount 0, 1 and 2 use the discounted price, and from consumeCount 3 on
     * oriCoinsPerMin is returned.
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
     * On success the page name is used as the page URL. On failure the stored page URL is used
     * instead, and closing the popup resumes the video.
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
            { _, _ ->
            },
            { _, _ ->
                BillingRepository.clickStart.offer(true)
            },
            currentData?.locale ?: "",
            {
                // Playback resumes only after a failed purchase. After a successful one the video
                // is left as it is.
                if (!success) {
                    continueVideo()
                }
            })
    }

    private fun cacheVideo() {
        // The early return ensures get(0) below has an element. Only the first play URL is
        // preloaded.
        if (currentData?.video?.playUrlList.isNullOrEmpty()) return
        VideoCacheManager.getInstance().preload(AppContextHolder.getContext(), currentData?.video?.playUrlList?.get(0), currentData?.video?.link, null, null)
    }

    /**
     * The charge always uses the current consumeCount, and consumeCount is only increased
     * afterwards. So the first call is priced as charge zero, and getCoinsPerMin moves to the
     * original price for the charge after the discountMins-th one.
     */
    private fun calculateCoin(type: String?) {
        // A "payVideo" call records a "coinsPerVideoCall" consume. Every other type deducts the
        // per-minute price through consumeCoinsWithLog.
        if (videoCallType == "payVideo") {
            CommonConfig.getInstance().recordConsume("coinsPerVideoCall", currentData?.girlId?: "-1", getConsumeLogModel())
        } else {
            CommonConfig.getInstance().consumeCoinsWithLog(getCoinsPerMin(), "live_chat_girl", currentData?.girlId ?: "", type, CommonConfig.getInstance().mActiveTag, getConsumeLogModel())
        }
        // This is read before consumeCount++ on purpose, so it holds the same price that was just
        // charged and not the price of the next charge.
        getCoinsPerMinSC = getCoinsPerMin()
        showConsumeAnimation()
        consumeCount++
        if (cardId != null && cardId!! >= 0) {
            val realCoinsPerMin = currentData?.discountMins ?: 0
            if (currentData?.discountMins != null && currentData!!.discountMins!! > 0 && consumeCount >= realCoinsPerMin!!) {

            }
        }
        // The spend event skips the first "payZego" charge and is logged from the second charge
        // onward.
        if (videoCallType == "payZego" && consumeCount > 1) {
            FirebaseAnalyticsTracker.logVideoChatSpend()
        }

    }

    /**
     * With freeTimeRemain = 10 and a price of 60, this gives "After 10 seconds, you will be
     * charged 60 coins per minute."
     */
    private fun getFreeTimeRemainText(freeTimeRemain:Int):String{
        val priceStr = getCoinsPerMin()
        return "After $freeTimeRemain seconds, you will be charged $priceStr coins per minute."
    }

    private fun cancelCommonTimer() {
        commonTimer?.cancel()
    }

    private fun bannerInit() {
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
     * "blurVideo", "freeVideo" and "payVideo" restart the local mock player and hide the free-time
     * label. The Zego types reload the real stream and log into the room. Any other play type does
     * nothing.
     */
    private fun continueVideo() {
        Logger.log(TAG, "continueVideo")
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
                CommonConfig.getInstance().avatarUrl = currentData?.roomInfo?.callId ?: ""
            }
        }
    }


    /**
     * 检查或请求权限
     */
    private fun checkOrRequestPermission(): Boolean {
        val systemUtil = SystemUtil
        val permissions = systemUtil.getRequiredPermissions()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
            !systemUtil.hasPermissions(this)
        ) {
            requestPermissions(permissions, 101)
            systemUtil.countLaunchAndPrompt(this)
            return false
        }
        return true
    }

    // After 5 seconds, inserts a local "she likes you" chat message when following is offered
    private fun checkShowLikeMsg() {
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
                // The reference is cleared once the message is inserted, so a non-null
                // likeMsgRunnable means the message is still pending.
                likeMsgRunnable = null
            }
            likeMsgRunnable = runnable
            AsyncRunner.postDelayed(runnable, 5000L)
        }
    }

    /**
     * Every pending buy-popup field is reset together, so no value from an earlier request
     * survives into the next one.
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
     * The filter is charged before the choice is stored. The current and last choice then both
     * take the new text, and the presenter is told about it.
     */
    private fun consumeFilter(text: String) {
        CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().channelId, "coinsFilterVideoCall")
        currentChoseType = text
        lastCurrentChose = text
        presenter.setWhatsapp(lastCurrentChose)
    }

    private fun consumeGenderFilter() {
        // The filter is charged only while no gender has been set.
        if (!CommonConfig.getInstance().isGenderSet) {
            CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().channelId, "coinsFilterVideoCall")
            CommonConfig.getInstance().isMicOn = true
        }
    }

    /**
     * 1 marks a charged call type ("payZego" or "payVideo") for logging. Every other type logs as
     * 0.
     */
    private fun getLogIfCharge(): Int = if (videoCallType == "payZego" || videoCallType == "payVideo") 1 else 0

    /**
     * inputMessageIsShow records the user's choice. editFakeVisibility reads it before making the
     * input visible again.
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

    private fun editFakeVisibility() {
        // This only ever makes the input visible. When the chat is hidden it leaves the current
        // visibility unchanged.
        if (inputMessageIsShow){
            findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
        }
    }

}
