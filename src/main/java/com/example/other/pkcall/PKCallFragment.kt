/*
 * Runs a three-party video call screen. The local user's camera is previewed and published through
 * ZegoExpressEngine, and up to two remote participants are played into seats "g1" and "g2".
 * onViewCreated chains the permission check, engine and event-handler setup, the joinedThreesome
 * request, view wiring, room login, preview and publishing. Seat state lives in
 * threesomeJoinedResult and changes from three sources: the join response, room broadcast messages
 * and a ten-second roomInfoThreesome poll. Every seat change goes through updateGirlData or
 * removeGirlUpdate. A one-second timer charges per cycle once a remote frame renders, and
 * release() tears everything down once, guarded by isRelease.
 */
package com.example.other.pkcall

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.AppUserStore
import app.constants.BackReasonKeys
import app.constants.GiftCategoryKeys
import app.constants.LiveFeatureKeys
import constants.PosKeys
import app.constants.RewardKeys
import app.constants.ShowStateKeys
import app.constants.TriggerSourceKeys
import app.constants.VipFeatureKeys
import analytics.CallEndReasonCode
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.follow.FollowModule
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.other.R
import com.example.other.pkcall.adapter.PkGiftAdapter
import api.ApiManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import android.view.TextureView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.constants.CommandTypes
import app.constants.LiveMessageTypes
import app.constants.MessageType
import com.example.config.logD
import com.example.config.logE
import com.example.config.model.CommandModel
import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.LiveMessage
import com.google.gson.reflect.TypeToken
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoUser
import analytics.AppConfigHolder
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.view.CannotInputEditText
import com.example.config.view.CustomEditText
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.RoundTextureView
import com.example.other.pkcall.adapter.PKCallChatAdapter
import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.ArrayList
import analytics.AnalyticsManager
import analytics.RoleTypes
import app.constants.MessageTypes
import com.example.config.DeviceIdentity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import org.json.JSONObject
import app.constants.LuckyGiftNames
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CommonResponse
import com.example.config.model.liveroom.TextMessage
import com.tencent.bugly.crashreport.CrashReport
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import app.constants.LiveStatusKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.KeyboardUtils
import com.example.config.ViewUtils
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.view.CircleCropTransformation
import org.jetbrains.anko.textResource
import android.content.Intent
import com.bumptech.glide.Glide
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.other.play.PlayVideoNewActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.example.config.BillingRepository
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import kotlin.math.abs

/**
 * Implements KeyboardHeightListener so onKeyboardHeightChanged can lift chat_layout and chat_list
 * above the soft keyboard; the listener is attached in onResume and detached in onPause, so no
 * height reports arrive while paused.
 */
class PKCallFragment : BaseViewPagerFragment(), KeyboardHeightListener {
    val TAG = "PKCallFragment"
    /**
     * Pending 15-second timeout from threesomeCallingShow1; when it runs, the first invite is
     * treated as rejected. Kept so threesomeRejectedTimeoutRunnableRemvoe1 can pull it from
     * ThreadUtils when the seat fills, a reject arrives or the page closes.
     */
    private var threesomeRejectedTimeoutRunnable1: Runnable? = null
    /**
     * Same timeout for the second seat, posted by threesomeCallingShow2 and removed by
     * threesomeRejectedTimeoutRunnableRemvoe2.
     */
    private var threesomeRejectedTimeoutRunnable2: Runnable? = null
    /**
     * Pending 2-second runnable from threesomeRejectedShow1 that hides cl_threesome_status1;
     * stored so a new invite or teardown can remove it before it touches the view.
     */
    private var threesomeRejectedHideRunnable1: Runnable? = null
    /**
     * Two-second hide runnable for cl_threesome_status2, managed by threesomeRejectedShow2 and
     * threesomeRejectedHideRunnableRemove2.
     */
    private var threesomeRejectedHideRunnable2: Runnable? = null
    /**
     * Non-null once room-state polling has started; startThreesomeRoomInfo returns early when it
     * is set, so repeated join responses never start a second poller. stopThreesomeRoomInfo
     * cancels it but leaves the reference set, so polling is not restarted afterwards.
     */
    private var roomInfoTimer: CountDownTimer? = null
    /**
     * Call id read from arguments in onCreate; it is sent with the join, quit, kick, poll and chat
     * requests, and compared with incoming threesomeRejected commands and poll results.
     */
    private var tCallId: String? = null
    /**
     * Shared seat state. g1Info and g2Info hold the current participants and are null for an empty
     * seat; userInfo is the local user; tcallPrice is the price charged per cycle. It is written
     * by initData, the broadcast handler, the room poll and removeGirlUpdate, and read by billing,
     * gifting and chat tagging.
     */
    var threesomeJoinedResult: ThreesomeJoinedResult? = null
    /**
     * Room used for login, for stream playback configs and for sending chat; broadcast messages
     * whose room differs from it are dropped, and sends are skipped while it is null.
     */
    private var roomId: String? = null
    /**
     * Id of the local stream to publish; pushStream runs in onViewCreated only when this argument
     * is present.
     */
    private var streamId: String? = null
    /**
     * Local user id sent with the joinedThreesome request; an absent value is sent as an empty
     * string.
     */
    private var userUdid: String? = null
    /**
     * Avatar drawn on the loading screen for the first seat; it starts from the arguments and is
     * replaced by the join response only when that carries a non-empty avatar.
     */
    private var avatar1: String? = null
    private var avatar2: String? = null
    /**
     * Extra offset added to the keyboard height when lifting the chat views; it is set to
     * abs(height) whenever the provider reports a height of zero or less.
     */
    private var xHeight: Int = 0
    /**
     * Becomes true at the end of release(); later release calls return at once, and the buy
     * popup's dismiss listener finishes the page only when this is set.
     */
    private var isRelease: Boolean = false
    /**
     * Participant the next text message is addressed to (sent as atUserInfo). Set by tapping
     * tv_girl_first or tv_girl_second, and cleared after sending, when delete is pressed at the
     * start of an empty input, or when that participant leaves.
     */
    private var selectedGirl: UserInfo? = null
    private var isKeyboardShow = false
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Millis of the first successful join; null means the join never succeeded, which makes
     * quitThreesome skip both the quit request and the end report. It is also the base for the
     * reported call duration.
     */
    private var startTime: Long? = null
    /**
     * Recipient of the next gift. Each gift entry point sets it before calling
     * checkAvailableNumSendGift, and sendGift resets it to null after building its message.
     */
    private var currentToGiftUserInfo: UserInfo? = null
    /**
     * One list backs both PkGiftAdapter instances; getGiftById refills it in place, so both
     * adapters see the new items after a notify without being rebuilt.
     */
    private val giftList = arrayListOf<GiftModel>()
    private var firstGiftAdapter: PkGiftAdapter? = null
    private var secondGiftAdapter: PkGiftAdapter? = null
    /**
     * Caret position recorded on the previous delete key press, or -1. When it is 0 and the caret
     * is again at 0, the @-selection is cleared. Example: caret at 0, first delete records 0,
     * second delete clears selectedGirl and hides tv_girl_select.
     */
    private var inputMsgSelectIndex: Int = -1
    /**
     * Gift panel currently built by showGiftPanDialog; its click listener dismisses it after
     * handing the gift to the balance check.
     */
    private var giftPanDialog: GiftPanTabDialog? = null
    /**
     * Engine shared with the rest of the app: initSDK reuses an existing instance and only creates
     * one when none exists.
     */
    private var engine: ZegoExpressEngine? = null
    /**
     * Room event handler built in initSDK; it is registered through CommonConfig rather than
     * directly on the engine.
     */
    private var eventHandler: IZegoEventHandler? = null
    /**
     * Gate for previewUserCamera; it becomes true when permissions are already present or are
     * granted through the request popup, and false on denial.
     */
    private var hasPermission = false
    private var followModule: FollowModule? = null

    /**
     * Two-minute one-shot timer started on the first successful join; it fires showGiftTipAnim and
     * is cancelled in onDestroyView.
     */
    private var showGiftTipCountDownTimer: CountDownTimer? = null
    /**
     * One-second billing timer; null means billing is not running, which lets the next first-frame
     * callback start it.
     */
    private var consumeTimer: CountDownTimer? = null
    /**
     * Tick counter inside the billing cycle, cycling through 0..60.
     */
    var consumeTime = 0
    /**
     * Read from ARG_1V1_REMAIN_TIME in onCreate; a charge happens on the tick where consumeTime
     * equals it, and a value outside 0..60 never matches.
     */
    private var consumeTimeNode = 1 // 扣费时间节点
    private var consumeCount = 0

    //不同状态处理动画的逻辑
    private var showGiftTipAnimStatus = ShowStateKeys.none
    /**
     * Page url captured at construction; it is passed to FollowModule and to the 1-on-1 video
     * screen as the source channel.
     */
    private var pageUrl = AppUserStore.currentUrl

    /**
     * Participant being invited into seat g1. A non-null value blocks another invite from
     * iv_join_girl1 and is matched against threesomeRejected commands; it is cleared when the seat
     * fills or the invite is rejected.
     */
    var invitingGirl1: Girl? = null
    /**
     * Participant being invited into seat g2, handled the same way through iv_join_girl2 and
     * threesomeRejectedShow2.
     */
    var invitingGirl2: Girl? = null
    /**
     * Video layer requested for every played stream in pullStream.
     */
    private var zegoVideoStreamType = ZegoVideoStreamType.SMALL
    /**
     * Returns a fresh model on each call, so callers such as sendGift can add source_channel and
     * num without affecting other reports.
     */
    private fun getConsumeLogModel(): ConsumeLogModel {
        val consumeLogModel = ConsumeLogModel()
        consumeLogModel.trigger_page = UserSession.triggerPage
        consumeLogModel.library = "ThreesomeZego"
        return consumeLogModel
    }

    /**
     * Cancels the pending gift-tip timer and drops the reference so it cannot fire after teardown.
     */
    private fun cancelGiftTipTimer() {
        showGiftTipCountDownTimer?.cancel()
        showGiftTipCountDownTimer = null
    }


    /**
     * Restarts billing from zero. The timer's Int.MAX_VALUE ms span (about 24.8 days) means it
     * only stops through consumeCoinStop. It is started from onPlayerRenderVideoFirstFrame only
     * while consumeTimer is null, so later first frames do not reset the cycle.
     */
    private fun consumeCoin() {
        consumeTimer?.cancel()
        consumeTime = 0
        consumeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(p0: Long) {
                // The counter runs 1..60, then wraps to 0, so one cycle spans 61 ticks. With
                // consumeTimeNode = 1, charges fall on ticks 1, 62 and 123; with a node of 0, the
                // first charge falls on tick 61.
                consumeTime++
                if (consumeTime == 61) {
                    consumeTime = 0
                }
                // Only the node tick of each cycle does any work; every other tick just advances
                // the counter.
                if (consumeTime == consumeTimeNode) {
                    // With both seats empty there is nobody to pay, so billing stops; consumeTimer
                    // becomes null, which lets the next rendered first frame restart it.
                    if (threesomeJoinedResult?.g1Info != null || threesomeJoinedResult?.g2Info != null) {
                        // The getPageSize() value must cover one cycle's price. Example: price 200
                        // and value 150 take the else branch, so the call is released and the buy
                        // popup is shown.
                        if (CommonConfig.instance.getPageSize() >= getCoinsPerMin()) {
                            calculateCoin(TriggerSourceKeys.auto)
                        } else {
                            // release runs before the popup, so isRelease is already true when the
                            // popup is dismissed and its listener finishes the page.
                            release(BackReasonKeys.manually, CallEndReasonCode.reasonCode)
                            showBuyPop("", 1, true, false, "", "")
                        }
                    } else {
                        consumeCoinStop()
                    }
                }
            }

            override fun onFinish() {
            }
        }
        consumeTimer?.start()
    }

    /**
     * Charges one fixed price per cycle through CommonConfig and then shows the amount as a
     * floating animation. The report id joins the occupied seats' udids: "a" and "b" give "a_b",
     * only g2 "b" gives "b", and only g1 "a" gives "a".
     */
    private fun calculateCoin(triggerSource: String) {
        var reportId = threesomeJoinedResult?.g1Info?.udid ?: ""
        if (!threesomeJoinedResult?.g2Info?.udid.isNullOrEmpty()) {
            //两位都在 用下划线分割
            if (reportId.isEmpty()) {
                reportId = threesomeJoinedResult?.g2Info?.udid ?: ""
            } else {
                reportId = "${reportId}_${threesomeJoinedResult?.g2Info?.udid ?: ""}"
            }
        }
        // The amount is the full per-cycle price and is not prorated by time spent in the cycle.
        val fixedCoinsConsumed = getCoinsPerMin()
        CommonConfig.instance.consumeCoinsWithReason(
            fixedCoinsConsumed,
            LiveFeatureKeys.threesomeCallCoins,
            reportId,
            triggerSource,
            "",
            getConsumeLogModel(),
            reportId
        )
        // The animation is skipped when the fragment has no context, but the charge above has
        // already been requested.
        context?.let {
            PopuWindowsHint.showConsumeAnimation(
                it,
                fixedCoinsConsumed.toString(),
                false
            )
        }
    }

    /**
     * Cancels billing and nulls the timer, which is the signal onPlayerRenderVideoFirstFrame uses
     * to start it again.
     */
    private fun consumeCoinStop() {
        consumeTimer?.cancel()
        consumeTimer = null
    }

    /**
     * Per-cycle price from the join response, or 200 when either the response or its price is
     * null.
     */
    private fun getCoinsPerMin(): Int {
        return threesomeJoinedResult?.tcallPrice ?: 200
    }

    /**
     * Only checks and never requests: it returns true below API 23 and also when the fragment has
     * no context, otherwise it returns the result of SystemUtil.hasPermissions.
     */
    private fun checkOrRequestPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            context?.let {
                return SystemUtil.hasPermissions(it)
            }
        }
        return true
    }

    /**
     * Turns off the local camera through the shared engine manager; used by both release and
     * onDestroyView.
     */
    private fun closeUserCamera() {
        ZegoEngineManager.enableCamera(false)
    }

    /**
     * Joins the call on the server and applies the result on the main thread. On code 0 it stamps
     * the start time, sets the title, hides the loading screen, fills both seats, refreshes the
     * loading avatars, starts the room poll and loads the quick gifts. A non-zero code shows the
     * server message; a network error is only logged, and the loading screen stays up.
     */
    private fun initData() {
        // FollowModule is created here and disposed in onDestroyView.
        followModule = FollowModule(pageUrl, PosKeys.other)
        ApiManager.getApi().joinedThreesome(tCallId ?: "", userUdid ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    // Guards against a repeated success resetting the call start time or
                    // restarting the tip timer.
                    if (startTime == null || startTime == 0L) {
                        startTime = System.currentTimeMillis()
                        showGiftTipCountDownTimer?.cancel()
                        // 120000 ms is two minutes; onTick is empty, so only onFinish matters.
                        showGiftTipCountDownTimer = object :
                            CountDownTimer(120000, 1000) {
                            override fun onTick(p0: Long) {
                            }

                            override fun onFinish() {
                                showGiftTipAnim()
                            }
                        }
                        showGiftTipCountDownTimer?.start()
                    }

                    // The whole seat state is replaced by the server's view before the seats are
                    // redrawn.
                    threesomeJoinedResult = it.data
                    // A TextView marquee only scrolls when it is single-line, selected and
                    // focused, so all of these properties are set together.
                    requireView().findViewById<TextView>(R.id.tv_title)?.text =
                        threesomeJoinedResult?.callTopic ?: ""
                    requireView().findViewById<TextView>(R.id.tv_title)?.ellipsize =
                        TextUtils.TruncateAt.MARQUEE
                    requireView().findViewById<TextView>(R.id.tv_title)?.isSingleLine = true
                    requireView().findViewById<TextView>(R.id.tv_title)?.isSelected = true
                    requireView().findViewById<TextView>(R.id.tv_title)?.isFocusable = true
                    requireView().findViewById<TextView>(R.id.tv_title)?.isFocusableInTouchMode = true
                    requireView().findViewById<TextView>(R.id.tv_title)?.requestFocus()
                    requireView().findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility =
                        View.GONE
                    Logger.e(TAG, "joinedThreesome updateGirlData")
                    // Both seats are passed even when null; a null entry pulls no stream, because
                    // pullStream needs a streamerId.
                    updateGirlData(threesomeJoinedResult?.g1Info, "g1")
                    updateGirlData(threesomeJoinedResult?.g2Info, "g2")
                    // Only non-empty avatars from the server overwrite the ones that came in the
                    // arguments.
                    if (!threesomeJoinedResult?.g1Info?.avatar.isNullOrEmpty()) {
                        avatar1 = threesomeJoinedResult?.g1Info?.avatar
                    }
                    if (!threesomeJoinedResult?.g2Info?.avatar.isNullOrEmpty()) {
                        avatar2 = threesomeJoinedResult?.g2Info?.avatar
                    }
                    updateLoadingHead()
                    // Polling starts only after a successful join, so it never runs with an
                    // unconfirmed call.
                    startThreesomeRoomInfo()
                    // The server decides which gift ids appear in the two quick gift rows.
                    getGiftById(it.data?.outerShowGiftIdList)

                    SensorsLogReporter.reportThreesomeCallStart(
                        threesomeJoinedResult?.g1Info?.udid ?: "",
                        threesomeJoinedResult?.g1Info?.country ?: "",
                        threesomeJoinedResult?.g2Info?.udid ?: "",
                        threesomeJoinedResult?.g2Info?.country ?: "",
                    )
                } else {
                    // Non-zero codes show the server's message; the loading screen stays visible
                    // in this case.
                    it.msg?.let { msg -> ToastUtils.show(msg) }
                }
            }, {
                Logger.e("PKCallFragment", "joinedThreesome error${it}")
            })
    }

    /**
     * Rebuilds the shared quick-gift list from ids. Ids that GiftImageLoader cannot resolve are
     * skipped, and when none resolve the list stays empty and the adapters are not notified.
     */
    private fun getGiftById(outerShowGiftIdList: List<Long>?) {
        giftList.clear()
        outerShowGiftIdList?.forEach { giftId ->
            val gift = GiftImageLoader.findGiftById(giftId)
            gift?.let {
                giftList.add(it)
            }
        }
        if (giftList.isNotEmpty()) {
            firstGiftAdapter?.notifyDataSetChanged()
            secondGiftAdapter?.notifyDataSetChanged()
        }
    }



    /**
     * Gate before any gift is sent. VIP gifts need the vipGift privilege or open the VIP popup.
     * Coin gifts need a getPageSize() value of at least the gift's coins or open the buy popup.
     * Example: a 99-coin gift with value 50 opens the popup, while the same gift with another
     * costType is sent regardless of value.
     */
    private fun checkAvailableNumSendGift(giftModel: GiftModel, triggerSource: String) {
        // 判断vip
        if (giftModel.giftType == GiftCategoryKeys.vip) {
            if (!PayUtils.hasVipPrivilege(VipFeatureKeys.vipGift)) {
                showVipBuyPop(VipFeatureKeys.vipGift)
                return
            }
        }
        if (CommonConfig.instance.getPageSize() < giftModel.coins && giftModel.costType == RewardKeys.coins) {
            //钱包余额不足，跳到充值界面
            showBuyPop("coinsBuyGift", 1, true, false, currentToGiftUserInfo?.udid ?: "", currentToGiftUserInfo?.avatar ?: "")
        } else {
            // The analytics event is logged when the send is requested, before the server has
            // answered.
            sendGift(giftModel, triggerSource)
            FirebaseAnalyticsTracker.logGiftSent(giftModel)
        }
    }

    /**
     * Argument keys for the Bundle read in onCreate. The get...Key() functions and the arg...
     * properties return the same constants, and newInstance and newInstance8 both only attach the
     * given bundle.
     */
    companion object {
        private const val ARG_TCALLID = "ARG_TCALLID"
        private const val ARG_USERUDID = "ARG_USERUDID"
        private const val ARG_ROOMID = "ARG_ROOMID"
        private const val ARG_STREAMID = "ARG_STREAMID"
        private const val ARG_AVATAR1 = "ARG_AVATAR1"
        private const val ARG_AVATAR2 = "ARG_AVATAR2"
        /**
         * Its value is read with getInt into consumeTimeNode, the billing tick of each cycle.
         */
        private const val ARG_1V1_REMAIN_TIME = "ARG_1V1_REMAIN_TIME"

        fun getTCallIdKey(): String = ARG_TCALLID
        fun getUserUdidKey(): String = ARG_USERUDID
        fun getRoomIdKey(): String = ARG_ROOMID
        fun getStreamIdKey(): String = ARG_STREAMID
        fun getAvatar1Key(): String = ARG_AVATAR1
        fun getAvatar2Key(): String = ARG_AVATAR2
        fun getArg1v1RemainTime(): String = ARG_1V1_REMAIN_TIME

        fun newInstance(bundle: Bundle?) = PKCallFragment().apply {
            arguments = bundle
        }

        val argOneToOneRemainTime: String
            get() = ARG_1V1_REMAIN_TIME
        val argAvatar1: String
            get() = ARG_AVATAR1
        val argAvatar2: String
            get() = ARG_AVATAR2
        val argRoomId: String
            get() = ARG_ROOMID
        val argStreamId: String
            get() = ARG_STREAMID
        val argTCallId: String
            get() = ARG_TCALLID
        val argUserUdid: String
            get() = ARG_USERUDID
        fun newInstance8(bundle: Bundle?) = PKCallFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Obtains the engine and installs the room event handler. Multi-room mode is set only on the
     * path that creates the engine, so a reused engine keeps the mode it was created with.
     */
    private fun initSDK() {
        //初始化zego
        engine = ZegoExpressEngine.getEngine()
        if (engine == null) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM) //multi
            engine = ZegoExpressEngine.createEngine(CommonConfig.instance.startTime, CommonConfig.instance.userId, false, ZegoScenario.GENERAL, activity?.application, null)
        }
        // All three callbacks below touch views through requireView(), so they rely on this page's
        // view being present when engine events arrive.
        eventHandler = object : IZegoEventHandler() {
            // Room broadcasts carry seat changes, chat, gifts and gift requests as JSON. Each item
            // is parsed as IMCommonModel<IMLiveRoomData> and dispatched on its type.
            override fun onIMRecvBroadcastMessage(roomID: String?, messageList: ArrayList<ZegoBroadcastMessageInfo>?) {
                super.onIMRecvBroadcastMessage(roomID, messageList)
                // Null room ids or message lists carry nothing to act on.
                if (roomID == null || messageList == null)
                    return
                // The handler is shared through CommonConfig and can receive other rooms'
                // broadcasts.
                if (roomID != this@PKCallFragment.roomId)// ignore messages of other rooms
                    return
                for (item in messageList) {
                    logE(TAG, "onIMRecvBroadcastMessage roomID = $roomID" + ",item.message" + item.message)
                    // The try sits inside the loop, so one bad item is skipped while the rest of
                    // the batch is still handled.
                    try {
                        // A null gson or a message that does not parse yields null, and the item
                        // is skipped.
                        val im: IMCommonModel<IMLiveRoomData>? = ActivityViewManager.gson?.fromJson(item.message, IMLiveRoomTypeToken().type)
                        if (im != null) {
                            // A join notice acts only when the seat's current udid differs from
                            // the sender's. Example: g1 holds "A" and "B" joins as g1, so A's
                            // stream stops, g1Info becomes B and B's stream is pulled. A repeated
                            // notice from "A" changes nothing.
                            if (im.type == LiveMessageTypes.joinedThreesome) {
                                if ((im.data as IMLiveRoomData).roleInfo?.roleType != null) {
                                    if ((im.data as IMLiveRoomData).roleInfo?.roleType == "g1") {
                                        if ((im.data as IMLiveRoomData)?.roleInfo?.udid != null && threesomeJoinedResult != null && threesomeJoinedResult?.g1Info?.udid != (im.data as IMLiveRoomData)?.roleInfo?.udid) {
                                            val roleType = (im.data as IMLiveRoomData).roleInfo?.roleType!!
                                            //关播
                                            if (threesomeJoinedResult?.g1Info?.streamerId != null) {
                                                // The old stream is stopped before g1Info is
                                                // replaced, because stopPullStream hides the status
                                                // view only for a streamerId that still matches a
                                                // seat.
                                                stopPullStream(threesomeJoinedResult!!.g1Info!!.streamerId!!)
                                            }
                                            if (threesomeJoinedResult != null){
                                                threesomeJoinedResult!!.g1Info = (im.data as IMLiveRoomData).roleInfo//更新g1
                                            }
                                            logE(TAG, "im joinedThreesome updateGirlData g1")
                                            updateGirlData((im.data as IMLiveRoomData).roleInfo, roleType)
                                        }
                                    } else if ((im.data as IMLiveRoomData).roleInfo?.roleType == "g2") {
                                        if ((im.data as IMLiveRoomData)?.roleInfo?.udid != null && threesomeJoinedResult != null && threesomeJoinedResult?.g2Info?.udid != (im.data as IMLiveRoomData)?.roleInfo?.udid) {
                                            val roleType = (im.data as IMLiveRoomData).roleInfo?.roleType!!
                                            //关播
                                            if (threesomeJoinedResult?.g2Info?.streamerId != null) {
                                                stopPullStream(threesomeJoinedResult!!.g2Info!!.streamerId!!)
                                            }
                                            if (threesomeJoinedResult != null){
                                                threesomeJoinedResult!!.g2Info = (im.data as IMLiveRoomData).roleInfo//更新g2
                                            }
                                            logE(TAG, "im joinedThreesome updateGirlData g2")
                                            updateGirlData((im.data as IMLiveRoomData).roleInfo, roleType)
                                        }
                                    }
                                }
                            } else if (im.type == LiveMessageTypes.quitThreesome) {
                                // Quit notices are matched by udid to whichever seat holds that
                                // user; a udid matching neither seat is ignored.
                                if ((im.data as IMLiveRoomData).roleInfo?.udid != null) {
                                    if ((im.data as IMLiveRoomData).roleInfo?.udid == threesomeJoinedResult?.g1Info?.udid) {
                                        removeGirlUpdate("g1")
                                    } else if ((im.data as IMLiveRoomData).roleInfo?.udid == threesomeJoinedResult?.g2Info?.udid) {
                                        removeGirlUpdate("g2")
                                    }
                                }
                            } else if (im.type == LiveMessageTypes.kickThreesome) {
                                // kick notices are not handled on this page
                            } else if (im.type == LiveMessageTypes.threesomeMessage) {
                                //insert msg
                                val liveMessage = LiveMessage()
                                // A chat line is rebuilt from the broadcast data and inserted into
                                // the list for every message type under this branch.
                                liveMessage.messageType = (im.data as IMLiveRoomData).messageType
                                liveMessage.textMessage = (im.data as IMLiveRoomData).textMessage
                                liveMessage.giftMessage = (im.data as IMLiveRoomData).giftMessage
                                // Sender, @-target and gift receiver are tagged with roleType by
                                // comparing udids with the current seats: g1, g2, or "user" for
                                // the local user (the sender check only covers g1 and g2). A udid
                                // matching none keeps the roleType it arrived with.
                                if ((im.data as IMLiveRoomData).senderInfo?.udid != null && (im.data as IMLiveRoomData).senderInfo?.udid == threesomeJoinedResult?.g1Info?.udid){
                                    (im.data as IMLiveRoomData).senderInfo?.roleType = "g1"
                                }else if ((im.data as IMLiveRoomData).senderInfo?.udid != null && (im.data as IMLiveRoomData).senderInfo?.udid == threesomeJoinedResult?.g2Info?.udid){
                                    (im.data as IMLiveRoomData).senderInfo?.roleType = "g2"
                                }
                                liveMessage.senderInfo = (im.data as IMLiveRoomData).senderInfo
                                if ((im.data as IMLiveRoomData).atUserInfo?.udid != null && (im.data as IMLiveRoomData).atUserInfo?.udid == threesomeJoinedResult?.g1Info?.udid){
                                    (im.data as IMLiveRoomData).atUserInfo?.roleType = "g1"
                                }else  if ((im.data as IMLiveRoomData).atUserInfo?.udid != null && (im.data as IMLiveRoomData).atUserInfo?.udid == threesomeJoinedResult?.g2Info?.udid){
                                    (im.data as IMLiveRoomData).atUserInfo?.roleType = "g2"
                                }else  if ((im.data as IMLiveRoomData).atUserInfo?.udid != null && (im.data as IMLiveRoomData).atUserInfo?.udid == threesomeJoinedResult?.userInfo?.udid){
                                    (im.data as IMLiveRoomData).atUserInfo?.roleType = "user"
                                }
                                liveMessage.atUserInfo = (im.data as IMLiveRoomData).atUserInfo
                                liveMessage.actionUdid = (im.data as IMLiveRoomData).actionUdid
                                liveMessage.actionNickname = (im.data as IMLiveRoomData).actionNickname
                                liveMessage.followUdid = (im.data as IMLiveRoomData).followUdid
                                liveMessage.followNickname = (im.data as IMLiveRoomData).followNickname
                                // Gifts also play an animation: lucky gifts go through a copied
                                // GiftModel carrying realLuckyGiftIds and giftSource, and all
                                // others through showGiftAnimation. Lucky gifts whose name
                                // GiftImageLoader cannot copy play nothing but are still listed.
                                if (liveMessage.messageType == MessageType.gift){
                                    //sendgift
                                    if ((im.data as IMLiveRoomData).receiverInfo?.udid != null && (im.data as IMLiveRoomData).receiverInfo?.udid == threesomeJoinedResult?.g1Info?.udid){
                                        (im.data as IMLiveRoomData).receiverInfo?.roleType = "g1"
                                    }else  if ((im.data as IMLiveRoomData).receiverInfo?.udid != null && (im.data as IMLiveRoomData).receiverInfo?.udid == threesomeJoinedResult?.g2Info?.udid){
                                        (im.data as IMLiveRoomData).receiverInfo?.roleType = "g2"
                                    }else  if ((im.data as IMLiveRoomData).receiverInfo?.udid != null && (im.data as IMLiveRoomData).receiverInfo?.udid == threesomeJoinedResult?.userInfo?.udid){
                                        (im.data as IMLiveRoomData).receiverInfo?.roleType = "user"
                                    }
                                    liveMessage.receiverInfo = (im.data as IMLiveRoomData).receiverInfo
                                    if (liveMessage.giftMessage?.giftTypePack == GiftCategoryKeys.luckyGift) {
                                        //luckygift
                                        val giftModel = liveMessage.giftMessage?.giftName?.let { GiftImageLoader.copyGiftByName(it) }
                                        giftModel?.realLuckyGiftIds = liveMessage.giftMessage?.realLuckyGiftIds
                                        giftModel?.giftSource = liveMessage.giftMessage?.giftSource
                                        giftModel?.let { showBigLuckyAnimation(liveMessage, it) }
                                    } else {
                                        showGiftAnimation(liveMessage)
                                    }
                                }
                                // Received messages are inserted without forced scrolling, so the
                                // list only follows when the user is near the bottom.
                                insertMsg(liveMessage, false)
                            } else if (im.type == LiveMessageTypes.askForGift) {
                                // A gift request is shown as an askForGift line whose sender is
                                // the seat whose udid equals girlId; with no match the sender
                                // stays unset.
                                val liveMessage = LiveMessage()
                                liveMessage.messageType = MessageType.askForGift
                                if (threesomeJoinedResult?.g1Info?.udid == (im.data as IMLiveRoomData)?.girlId) {
                                    liveMessage.senderInfo = threesomeJoinedResult?.g1Info
                                } else if ((threesomeJoinedResult?.g2Info?.udid == (im.data as IMLiveRoomData)?.girlId)) {
                                    liveMessage.senderInfo = threesomeJoinedResult?.g2Info
                                }
                                liveMessage.giftMessage = GiftMessage()
                                // A missing giftId becomes 0.
                                liveMessage.giftMessage?.giftId = (im.data as IMLiveRoomData)?.giftId ?: 0
                                insertMsg(liveMessage, false)
                            }
                        }
                    } catch (e: Exception) {
                        // Parse and cast failures are printed and swallowed per item.
                        e.printStackTrace()
                    }
                }
            }

            // Custom commands are forwarded to the shared handler, except the call-specific types
            // listed below. A threesomeRejected command for this call then marks the matching
            // invite as rejected.
            override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                logD(TAG, "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
                // A null command has nothing to parse or forward.
                if (command == null)
                    return

                try {
                    // If parsing yields null, every != check below is true, so the raw command is
                    // still forwarded to CommonConfig.
                    val commandModel: CommandModel? = ActivityViewManager.gson?.fromJson(command, CommandModel::class.java)
                    // these command types are not passed on to the shared handler
                    if (commandModel?.type != CommandTypes.pkStart && commandModel?.type != CommandTypes.pkEnd && commandModel?.type != CommandTypes.pkScore && commandModel?.type != CommandTypes.threesomeInvite && commandModel?.type != CommandTypes.threesomeAccept && commandModel?.type != CommandTypes.threesomeCancel && commandModel?.type != CommandTypes.threesomeJoin && commandModel?.type != CommandTypes.threesomeQuit && commandModel?.type != CommandTypes.callHangUp && commandModel?.type != CommandTypes.callTimeout && commandModel?.type != CommandTypes.coinInsufficient && commandModel?.type != CommandTypes.giftReceived && commandModel?.type != CommandTypes.girlOffline) {
                        CommonConfig.instance.handleCustomCommand(command)
                    }
                    commandModel?.let {
                        if (it.type == CommandTypes.threesomeRejected) {
                            // Rejections for other calls are ignored; within this call the
                            // invitee's udid picks the seat.
                            if (tCallId == it.data.tcallId) {
                                if (invitingGirl1?.udid == it.data.inviteGirlUdid) {
                                    threesomeRejectedShow1()
                                } else if (invitingGirl2?.udid == it.data.inviteGirlUdid) {
                                    threesomeRejectedShow2()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Called when a played stream renders its first frame. The matching seat's texture is
            // shown and its connecting label hidden, and billing starts here rather than at join
            // time.
            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                logE(TAG, "streamID:$streamID")
                // The stream id is compared with the current seats; one matching neither still
                // starts billing below.
                if (streamID != null && streamID == threesomeJoinedResult?.g1Info?.streamerId) {
                    requireView().findViewById<TextureView>(R.id.texture_girl1)?.isVisible = true
                    requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.isVisible = false
                }
                if (streamID != null && streamID == threesomeJoinedResult?.g2Info?.streamerId) {
                    requireView().findViewById<TextureView>(R.id.texture_girl2)?.isVisible = true
                    requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.isVisible = false
                }
                // Billing only starts when it is not already running, so each new stream does not
                // restart the cycle.
                if (consumeTimer == null) {
                    consumeCoin()
                }
            }
        }
        // The handler is installed via CommonConfig; onDestroyView clears the shared handler with
        // setEventHandler(null).
        CommonConfig.instance.setZegoEventHandler(eventHandler)
    }

    /**
     * Wires every control on the screen, creates both quick-gift adapters over the shared
     * giftList, starts the loading animation and schedules the input hint. It runs after initData
     * in onViewCreated, but the join response is delivered on the main thread only later, so these
     * views and adapters are ready before it arrives.
     */
    private fun initView() {
        // The loading screen stays visible until the first successful join hides it.
        val cl_loading = requireView().findViewById<ConstraintLayout>(R.id.cl_loading)
        cl_loading?.visibility = View.VISIBLE
        val iv_hang_out = requireView().findViewById<ImageView>(R.id.iv_hang_out)
        // Hang-up only opens a confirmation popup; the actual close happens through
        // FinishCallback.
        iv_hang_out?.let {
            ViewClickUtils.setClickListener(it) {
                // 关闭
                val context = context
                if (context != null) {
                    PopuWindowsHint.showConfirmPopup(
                        context,
                        "",
                        resources.getString(R.string.threesome_verify_close__desc),
                        resources.getString(R.string.ok),
                        resources.getString(R.string.cancel),
                        FinishCallback(this@PKCallFragment)
                    ).showAt(it)
                }
            }
        }

        // The chat adapter starts with no data; insertMsg feeds it one message at a time.
        val chatAdapter = PKCallChatAdapter(null)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.chat_list)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            adapter = chatAdapter
        }
        // The fake input is only a tap target; the real CustomEditText input_msg holds the text.
        val et_fake = requireView().findViewById<CannotInputEditText>(R.id.et_fake)
        et_fake?.let {
            ViewClickUtils.setClickListener(it) { view -> EditTextTapCallback().invoke(view) }
        }

        // A touch on the real input stops the hint animation and hides the four hint views that
        // onInitViewDelayed showed, then clicks tv_hint.
        val input_msg = requireView().findViewById<CustomEditText>(R.id.input_msg)
        input_msg?.let {
            it.setOnTouchListener { view, event ->
                if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_UP) {
                    // Refreshes the two seat name labels from the current seat state each time the
                    // input is touched down or up.
                    val tv_girl_first = view?.findViewById<TextView>(R.id.tv_girl_first)
                    tv_girl_first?.let {
                        it.text = threesomeJoinedResult?.g1Info?.nickname.orEmpty()
                        it.setTextColor(Color.parseColor("#FF3EF5"))
                    }
                    val tv_girl_second = view?.findViewById<TextView>(R.id.tv_girl_second)
                    tv_girl_second?.let {
                        it.text = threesomeJoinedResult?.g2Info?.nickname.orEmpty()
                        it.setTextColor(Color.parseColor("#64FAFF"))
                    }

                    val anim_hint = requireView().findViewById<LottieAnimationView>(R.id.anim_hint)
                    val tv_hint = requireView().findViewById<TextView>(R.id.tv_hint)
                    val iv_close_hint = requireView().findViewById<ImageView>(R.id.iv_close_hint)
                    val iv_girl_icon = requireView().findViewById<FrescoImageView>(R.id.iv_girl_icon)
                    if (anim_hint?.isAnimating == true) {
                        anim_hint.pauseAnimation()
                        anim_hint.isGone = true
                        tv_hint?.isGone = true
                        iv_close_hint?.isGone = true
                        iv_girl_icon?.isGone = true
                    }
                    tv_hint?.performClick()
                }

                // Returning false leaves the touch to the EditText, so focus and caret handling
                // still happen.
                false
            }
        }

        // Tracks delete presses to clear the @-selection when delete is pressed at the very start;
        // see inputMsgSelectIndex.
        input_msg?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (inputMsgSelectIndex == 0 && requireView().findViewById<CustomEditText>(R.id.input_msg)?.selectionEnd == 0) {
                        selectedGirl = null
                        requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.GONE
                        inputMsgSelectIndex = -1
                    } else {
                        inputMsgSelectIndex =
                            requireView().findViewById<CustomEditText>(R.id.input_msg)?.selectionStart ?: -1
                    }
                }
                // Returning false lets the key still delete text normally.
                return false
            }
        })

        // Only the send icon reacts to typing; the image swaps between the empty and non-empty
        // drawables based on length.
        input_msg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Length counts whitespace, so an input of spaces shows the active icon while
                // sendMsg still ignores it.
                if ((p0?.length ?: 0) > 0) {
                    requireView().findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_msg)
                } else {
                    requireView().findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // sendMsg reads and clears the input itself.
        val btnSend = requireView().findViewById<ImageView>(R.id.send)
        btnSend?.let {
            ViewClickUtils.setClickListener(it) {
                sendMsg()
            }
        }

        // Follow hides the button at once and posts a follow line to the room, without waiting for
        // the follow request to finish.
        val iv_follow_girl1 = requireView().findViewById<ImageView>(R.id.iv_follow_girl1)
        iv_follow_girl1?.let {
            ViewClickUtils.setClickListener(it) {
                followModule?.follow(
                    FollowModule.FollowType.FOLLOW, threesomeJoinedResult?.g1Info?.udid.toString(),
                    threesomeJoinedResult?.g1Info?.country.toString(), threesomeJoinedResult?.g1Info?.nickname.toString()
                )
                requireView().findViewById<ImageView>(R.id.iv_follow_girl1)?.visibility = View.GONE
                sendFollowMsg(threesomeJoinedResult?.g1Info)
            }
        }
        val iv_follow_girl2 = requireView().findViewById<ImageView>(R.id.iv_follow_girl2)
        iv_follow_girl2?.let {
            ViewClickUtils.setClickListener(it) {
                followModule?.follow(
                    FollowModule.FollowType.FOLLOW, threesomeJoinedResult?.g2Info?.udid.toString(),
                    threesomeJoinedResult?.g2Info?.country.toString(), threesomeJoinedResult?.g2Info?.nickname.toString()
                )
                requireView().findViewById<ImageView>(R.id.iv_follow_girl2)?.visibility = View.GONE
                sendFollowMsg(threesomeJoinedResult?.g2Info)
            }
        }

        // Join buttons start hidden; removeGirlUpdate shows them when a seat empties.
        val iv_join_girl1 = requireView().findViewById<ImageView>(R.id.iv_join_girl1)
        iv_join_girl1?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                // A pending invite for this seat blocks a second one with a toast.
                if (invitingGirl1 != null) {
                    ToastUtils.showResource(R.string.threesome_inviting)
                    return@setClickListener
                }
                // The dialog gets the other seat's udid and the other pending invitee, with "g1"
                // naming the seat to fill.
                val dialog = SelectPkGirlBottomSheetDialog.newInstance(
                    threesomeJoinedResult?.g2Info?.udid ?: "",
                    tCallId,
                    "g1",
                    threesomeJoinedResult?.callTopic ?: "",
                    invitingGirl2?.udid
                )
                dialog.inviteResultSuccess = InviteGirl1Callback(this@PKCallFragment)
                // The dialog is shown only while the activity is neither finishing nor destroyed,
                // which would make a fragment transaction fail.
                if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                    dialog!!.show(childFragmentManager, "SelectPkGirlBottomSheetDialog")
                }
            }

        }

        // The invite text forwards its click to the join image, so both share the same checks.
        val tv_invite_girl1 = requireView().findViewById<TextView>(R.id.tv_invite_girl1)
        tv_invite_girl1?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                val iv = requireView().findViewById<ImageView>(R.id.iv_join_girl1)
                iv?.performClick()
            }
        }

        // Going back releases this call first, so streams and the room are closed before the
        // 1-on-1 video screen starts with the remaining g1 participant; the activity is closed
        // either way.
        val tv_go_back_girl1 = requireView().findViewById<TextView>(R.id.tv_go_back_girl1)
        tv_go_back_girl1?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                Logger.e(TAG, "tv_go_back_girl1")
                // The quit reason back1v1 is what quitThreesome reports to the server for this
                // exit.
                release(BackReasonKeys.back1v1, CallEndReasonCode.getEndReason())
                threesomeJoinedResult?.g1Info?.let {
                    Girl.transformGirl(it)?.let {
                        toPlayVideoActivity(it)
                    }
                }
                activity?.finish()
            }
        }

        // Same as the first seat with the roles swapped: the dialog receives g1's udid and
        // invitingGirl1's udid.
        val iv_join_girl2 = requireView().findViewById<ImageView>(R.id.iv_join_girl2)
        iv_join_girl2?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                if (invitingGirl2 != null) {
                    ToastUtils.showResource(R.string.threesome_inviting)
                    return@setClickListener
                }
                val dialog = SelectPkGirlBottomSheetDialog.newInstance(
                    threesomeJoinedResult?.g1Info?.udid ?: "",
                    tCallId,
                    "g2",
                    threesomeJoinedResult?.callTopic ?: "",
                    invitingGirl1?.udid
                )
                dialog.inviteResultSuccess = InviteGirl2Callback(this@PKCallFragment)
                if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                    dialog!!.show(childFragmentManager, "SelectPkGirlBottomSheetDialog")
                }
            }

        }

        val tv_invite_girl2 = requireView().findViewById<TextView>(R.id.tv_invite_girl2)
        tv_invite_girl2?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                val iv = requireView().findViewById<ImageView>(R.id.iv_join_girl2)
                iv?.performClick()
            }
        }

        // Mirror of tv_go_back_girl1 for the second seat.
        val tv_go_back_girl2 = requireView().findViewById<TextView>(R.id.tv_go_back_girl2)
        tv_go_back_girl2?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                Logger.e(TAG, "tv_go_back_girl2")
                release(BackReasonKeys.back1v1, CallEndReasonCode.getEndReason())
                threesomeJoinedResult?.g2Info?.let {
                    Girl.transformGirl(it)?.let {
                        toPlayVideoActivity(it)
                    }
                }
                activity?.finish()
            }
        }
        // The more popup is only shown while an activity is attached.
        val iv_top_more_girl1 = requireView().findViewById<ImageView>(R.id.iv_top_more_girl1)
        iv_top_more_girl1?.let {
            ViewClickUtils.setClickListener(it) {
                val activity = activity
                if (activity != null) {
                    PopuWindowsHint.showMorePopup(
                        activity,
                        it,
                        Girl1ActionCallback(this, activity, it)
                    )
                }
            }
        }

        val iv_top_more_girl2 = requireView().findViewById<ImageView>(R.id.iv_top_more_girl2)
        iv_top_more_girl2?.let {
            ViewClickUtils.setClickListener(it) {
                val activity = activity
                if (activity != null) {
                    PopuWindowsHint.showMorePopup(
                        activity,
                        it,
                        Girl2ActionCallback(activity, this, it)
                    )
                }
            }
        }
        // 设置第一个 RecyclerView
        firstGiftAdapter = PkGiftAdapter(giftList, object : PkGiftAdapter.OnGiftClickListener {
            // Tapping a quick gift in the first row targets the g1 participant before the balance
            // check.
            override fun onGiftClick(gift: GiftModel) {
                currentToGiftUserInfo = threesomeJoinedResult?.g1Info
                checkAvailableNumSendGift(
                    gift,
                    AppConfigHolder.getSourceKey()
                )
            }
        })
        // Horizontal rows; both adapters read the same giftList.
        requireView().findViewById<RecyclerView>(R.id.first_gift_rv)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.first_gift_rv)?.adapter = firstGiftAdapter


        // 设置第二个 RecyclerView
        secondGiftAdapter = PkGiftAdapter(giftList, object : PkGiftAdapter.OnGiftClickListener {
            // The second row targets the g2 participant.
            override fun onGiftClick(gift: GiftModel) {
                currentToGiftUserInfo = threesomeJoinedResult?.g2Info
                checkAvailableNumSendGift(
                    gift,
                    AppConfigHolder.getSourceKey()
                )
            }
        })
        requireView().findViewById<RecyclerView>(R.id.second_gift_rv)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.second_gift_rv)?.adapter = secondGiftAdapter

        // Tapping a seat's gift area opens the full gift panel addressed to that seat.
        requireView().findViewById<ConstraintLayout>(R.id.first_gift_layout)?.let {
            ViewClickUtils.setClickListener(it) {
                showGiftPanDialog(threesomeJoinedResult?.g1Info)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.second_gift_layout)?.let {
            ViewClickUtils.setClickListener(it) {
                showGiftPanDialog(threesomeJoinedResult?.g2Info)
            }
        }

        //选择女孩
        requireView().findViewById<TextView>(R.id.tv_girl_first)?.let {
            // Picking a name fills tv_girl_select and sets selectedGirl, which sendMsg sends as
            // the @-target.
            ViewClickUtils.setClickListener(it) {
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.let {
                    it.text = threesomeJoinedResult?.g1Info?.nickname ?: ""
                }
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.setTextColor(Color.parseColor("#ffff3ef5"))
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.VISIBLE
                selectedGirl = threesomeJoinedResult?.g1Info
            }
        }
        requireView().findViewById<TextView>(R.id.tv_girl_second)?.let {
            ViewClickUtils.setClickListener(it) {
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.let {
                    it.text = threesomeJoinedResult?.g2Info?.nickname ?: ""
                }
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.setTextColor(Color.parseColor("#ff64faff"))
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.VISIBLE
                selectedGirl = threesomeJoinedResult?.g2Info
            }
        }

        // The loading animation is decoded from assets asynchronously. loops = 0 repeats without
        // end, and it starts playing only if the loading screen is still visible when decoding
        // finishes.
        SVGAParser(context).decodeFromAssets("pk_call_loading.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.setVideoItem(videoItem)
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.loops = 0
                if (requireView().findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility == View.VISIBLE) {
                    requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.stepToFrame(0, true)
                }
            }

            override fun onError() {
            }

        })

        // Draws the argument avatars on the loading screen before the join response arrives.
        updateLoadingHead()

        // The input hint appears one second after the view is set up.
        ThreadUtils.postDelayed({
            onInitViewDelayed(this)
        }, 1000)

        // Clips the local preview to rounded corners with a 30-pixel radius.
        requireView().findViewById<RoundTextureView>(R.id.texture_user)?.outlineProvider = RoundOutlineProvider(30f)
        requireView().findViewById<RoundTextureView>(R.id.texture_user)?.clipToOutline = true
    }

    /** The hint over the chat input shows with its animation until it is closed or the input is touched. */
    private fun onInitViewDelayed(fragment: PKCallFragment) {
        // The view can be gone after the one-second delay, in which case nothing is shown.
        val view = fragment.view ?: return
        val hints = listOf<View?>(view.findViewById(R.id.anim_hint), view.findViewById(R.id.tv_hint),
            view.findViewById(R.id.iv_close_hint), view.findViewById(R.id.iv_girl_icon))
        // All four hint views are shown together and hidden together, either by iv_close_hint here
        // or by touching the input.
        hints.forEach { it?.isVisible = true }
        view.findViewById<LottieAnimationView>(R.id.anim_hint)?.playAnimation()
        view.findViewById<View>(R.id.iv_close_hint)?.setOnClickListener { hints.forEach { it?.isGone = true } }
    }

    /**
     * 点击聊天列表中的礼物消息，向发送者送同样的礼物
     */
    private fun onChatItemClick(pkCallChatAdapter: PKCallChatAdapter, position: Int) {
        // position must lie inside the adapter data, and the item must be a LiveMessage for the
        // cast to succeed.
        val message = pkCallChatAdapter.data[position] as LiveMessage
        if (message.messageType == MessageTypes.gift) {
            // A missing giftId becomes 0, and an id that GiftImageLoader cannot resolve does
            // nothing.
            val model = GiftImageLoader.findGiftById((message.giftMessage?.giftId ?: 0).toLong())
            if (model != null) {
                currentToGiftUserInfo = message.senderInfo
                checkAvailableNumSendGift(model, RoleTypes.chatUser)
            }
        }
    }

    /**
     * 隐藏加载动画
     */
    private fun hideThreesomeLoading() {
        // Stops the loading animation and hides its layout.
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.stopAnimation(true)
        requireView().findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility = View.GONE
    }

    /**
     * Hands the message to the chat adapter and then checks the scroll position. forceScroll goes
     * to the adapter, while the follow-up scroll here is the non-forced kind that moves only when
     * the user is near the bottom.
     */
    private fun insertMsg(message: LiveMessage, forceScroll: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.chat_list)?.apply {
            this.adapter?.let {
                it as PKCallChatAdapter
                it.insertMsg(message, forceScroll)
                msgListScrollToBottom()
            }
        }
    }

    /**
     * 踢出三人通话中的成员
     */
    fun kickThreesome(info: UserInfo, roleType: String) {
        // Asks the server to remove a participant. Nothing happens without a call id or udid, the
        // seat is freed locally only on code 0, and network errors are ignored.
        Logger.e(TAG, "kickThreesome")
        tCallId?.let { callId ->
            info.udid?.let { udid ->
                ApiManager.getApi().kickThreesome(callId, udid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code == 0) {
                            removeGirlUpdate(roleType)
                        } else {
                            it.msg?.let { err -> ToastUtils.show(err) }
                        }
                    }, {
                    })
            }
        }
    }

    /**
     * 聊天列表滚动到最底部
     */
    private fun msgListScrollToBottom(isForceSrcoll: Boolean = false) {
        // Scrolling is posted so it runs after the adapter change has been laid out. Without force
        // it follows only near the end: with 20 items and last visible 17, 17 >= 17 scrolls to 19,
        // while last visible 16 stays put.
        Logger.e(TAG, "isForceSrcoll:$isForceSrcoll")
        requireView().findViewById<RecyclerView>(R.id.chat_list).post {
            requireView().findViewById<RecyclerView>(R.id.chat_list)?.apply {
                val adapter = this.adapter as PKCallChatAdapter
                if (isForceSrcoll) {
                    this.scrollToPosition(adapter.itemCount - 1)
                } else {
                    val linearLayoutManager = this.layoutManager as LinearLayoutManager
                    if (linearLayoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                        this.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * 登录房间
     */
    private fun loginRoom() {
        // User status notifications are turned on for the call room, and login is skipped when
        // there is no roomId.
        val config = ZegoRoomConfig()
        config.isUserStatusNotify = true
        roomId?.let {
            ZegoEngineManager.loginRoom(it, config)
        }
    }

    /**
     * 退出房间
     */
    private fun logoutRoom() {
        // A null roomId or engine means there is nothing to log out of.
        roomId?.let {
            //roomId 为主房间号时不能退出
            if (CommonConfig.instance.mainRoomId == it) {
                Logger.w(TAG, "主房间号连麦结束不能退出 roomId:$it")
                return
            }
            engine?.logoutRoom(it)
        }
    }

    /**
     * 权限检查
     */
    private fun permissionCheck() {
        // When permissions are missing, the explanation popup follows after 500 ms; otherwise
        // preview is allowed at once.
        if (!checkOrRequestPermission()) {
            ThreadUtils.postDelayed({ onStartPermissionRequest() }, 500L)
        } else {
            hasPermission = true
        }
    }

    /**
     * 权限弹出框，再次请求权限
     */
    private fun onStartPermissionRequest() {
        // The popup has two outcomes: accepting runs the system request through RxPermissions, and
        // declining ends the call with NO_PERMISSION.
        activity?.let {
            PopuWindowsHint.showPermissionHint(it,
                {
                    RxPermissions(this).request(*SystemUtil.getRequiredPermissions())
                        .subscribe { OnPermissionResult(it) }
                },
                {
                    hasPermission = false
                    finish(BackReasonKeys.manually, CallEndReasonCode.NO_PERMISSION)
                })
        }
    }

    /**
     * 再次请求权限结果返回
     */
    private fun OnPermissionResult(hasGranted: Boolean) {
        // The request result is reported to analytics before acting on it; a failure to build or
        // send the report is only printed.
        JSONObject().apply {
            try {
                this.put("task_result", hasGranted)
                AnalyticsManager.instance.reportEvent(Tasks.REQUEST_PERMISSION, this)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Denial prompts through SystemUtil and ends the call; a grant starts the preview that
        // onViewCreated could not start.
        if (!hasGranted) {
            context?.let {
                SystemUtil.countLaunchAndPrompt(it)
            }
            hasPermission = false
            finish(BackReasonKeys.manually, CallEndReasonCode.NO_PERMISSION)
        } else {
            hasPermission = true
            previewUserCamera()
        }
    }

    /**
     * Makes the real input focusable and focuses it; returning false lets the touch continue to
     * the view.
     */
    private fun onInputFocusTouch(v: View?, event: MotionEvent?): Boolean {
        requireView().findViewById<CustomEditText>(R.id.input_msg)?.apply {
            this.setFocusable(true)
            this.setFocusableInTouchMode(true)
            this.requestFocus()
        }
        return false
    }

    /**
     * 预览本地摄像头
     */
    private fun previewUserCamera() {
        // Preview only runs with permission; without it, the deferred grant in OnPermissionResult
        // calls this again.
        if (hasPermission) {
            val canvas = ZegoCanvas(requireView().findViewById<RoundTextureView>(R.id.texture_user))
            // ASPECT_FILL fills the rounded preview and crops overflow instead of letterboxing.
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEngineManager.startPreview(canvas)
        }
    }

    /**
     * 退出三人连麦界面
     */
    private fun quitThreesome(reason: String, type: Int) {
        // Without a successful join there is no call to quit, so neither the request nor the
        // report is sent.
        if (startTime == null) return
        val currTime = System.currentTimeMillis()
        val time = startTime ?: currTime
        // Duration in whole seconds: a start of 10000 ms and a current time of 75500 ms give 65.
        val duration = (currTime - time) / 1000   //計算连管时长
        // The quit request needs a call id; its non-zero code shows the server message, and
        // network errors are ignored.
        tCallId?.apply {
            ApiManager.getApi().quitThreesome(
                this,
                DeviceIdentity.getDeviceId(), duration, reason
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code != 0) {
                        it.msg?.let { err -> ToastUtils.show(err) }
                    }
                }, {
                })
        }

        //埋点
        val femaleAnchorUdid = threesomeJoinedResult?.g1Info?.udid ?: ""
        // The end report is sent even when the quit request was skipped for a missing call id.
        val femaleAnchorCountry = threesomeJoinedResult?.g1Info?.country ?: ""
        val maleFriendUdid = threesomeJoinedResult?.g2Info?.udid ?: ""
        val maleFriendCountry = threesomeJoinedResult?.g2Info?.country ?: ""
        SensorsLogReporter.reportThreesomeCallEnd(
            femaleAnchorUdid,
            femaleAnchorCountry,
            maleFriendUdid,
            maleFriendCountry,
            duration,
            type
        )
    }

    /**
     * 释放通话资源并退出
     */
    private fun release(quitReason: String, type: Int) {
        // Tears the call down in a fixed order: billing, camera, publishing, both played streams,
        // room logout, server quit and polling. isRelease is set only after all steps, and an
        // earlier true value makes the call a no-op.
        Logger.e(TAG, "release quitReason:$quitReason")
        if (isRelease){
            return
        }
        // Billing stops first, so no charge can fire while the rest is torn down.
        consumeCoinStop()
        closeUserCamera()
        stopPushStream()
        threesomeJoinedResult?.g1Info?.streamerId?.let { stopPullStream(it) }
        threesomeJoinedResult?.g2Info?.streamerId?.let { stopPullStream(it) }
        // logoutRoom keeps the main room; only a separate call room is left.
        logoutRoom()
        // The quit reason and end type are reported to the server and to analytics.
        quitThreesome(quitReason,type)
        stopThreesomeRoomInfo()
        isRelease = true
    }

    // Frees the seat of the girl with role "g1" or "g2" and stops pulling her stream.
    private fun removeGirlUpdate(roleType : String) {
        // Each branch shows the join and invite buttons for the emptied seat and offers the other
        // participant's go-back only when that seat is still occupied. It clears the @-selection
        // if it pointed at the leaving participant, and finally nulls the seat.
        Logger.e(TAG, "removeGirlUpdate roleType:" + roleType)
        if (roleType == "g1") {
            requireView().findViewById<TextureView>(R.id.texture_girl1)?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_join_girl1
            )?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(
                R.id.tv_invite_girl1
            )?.visibility = View.VISIBLE
            // Go-back to a 1-on-1 call only makes sense when exactly one participant remains.
            if (threesomeJoinedResult?.g2Info != null) {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl2
                )?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl2
                )?.visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(
                R.id.tv_connect_status_girl1
            )?.visibility = View.GONE
            requireView().findViewById<TextView>(
                R.id.tv_nickname_girl1
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_follow_girl1
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_top_more_girl1
            )?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.first_gift_layout)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_girl_first)?.text = ""
            // The selection is cleared only when it points at the participant who is leaving.
            if (selectedGirl != null) {
                if (threesomeJoinedResult?.g1Info?.udid == selectedGirl?.udid) {
                    selectedGirl = null
                    requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.GONE
                }
            }
            // The stream is stopped before the seat is nulled, because stopPullStream matches the
            // streamerId against the current seats.
            threesomeJoinedResult?.g1Info?.streamerId?.let {
                stopPullStream(it)
            }
            threesomeJoinedResult?.g1Info = null
        } else if (roleType == "g2") {
            requireView().findViewById<TextureView>(R.id.texture_girl2)?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_join_girl2
            )?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(
                R.id.tv_invite_girl2
            )?.visibility = View.VISIBLE
            if (threesomeJoinedResult?.g1Info != null) {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl1
                )?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl1
                )?.visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(
                R.id.tv_connect_status_girl2
            )?.visibility = View.GONE
            requireView().findViewById<TextView>(
                R.id.tv_nickname_girl2
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_follow_girl2
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_top_more_girl2
            )?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.second_gift_layout)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_girl_second)?.text = ""
            if (selectedGirl != null) {
                if (threesomeJoinedResult?.g2Info?.udid == selectedGirl?.udid) {
                    selectedGirl = null
                    requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.GONE
                }
            }
            threesomeJoinedResult?.g2Info?.streamerId?.let {
                stopPullStream(it)
            }
            threesomeJoinedResult?.g2Info = null
        }
    }

    // A failed request sends nothing to the room; the error is only logged.
    private fun onSendFollowMsgError(e: Throwable) = Logger.e(TAG, "sendFollowMsg failed: $e")

    /**
     * Send failures are logged only, and the message is not added to the local chat.
     */
    private fun onSendGiftError(e: Throwable) = Logger.e(TAG, "sendGift failed: $e")

    private fun onSendMsgError(e: Throwable) = Logger.e(TAG, "sendMsg failed: $e")

    /**
     * Posts a follow line to the room. The server receives the followed udid and nickname, and the
     * same line is added locally only on code 0, with forced scrolling. A null info, roomId or
     * tCallId sends nothing.
     */
    private fun sendFollowMsg(info: UserInfo?) {
        info?.apply {
            // The text shown is the followed participant's nickname; a null nickname leaves the
            // text message unset.
            val text = nickname?.run {
                TextMessage(0, this)
            }
            // The local line uses the caller's own nickname from CommonConfig as the sender name.
            val message = LiveMessage().apply {
                messageType = MessageType.follow
                senderInfo = threesomeJoinedResult?.userInfo
                senderInfo?.nickname = CommonConfig.instance.nickname
                followUdid = info.udid
                followNickname = info.nickname
                textMessage = text
            }
            roomId?.let { roomId ->
                tCallId?.let { tCallId ->
                    ApiManager.getApi().threesomeSendMsg(
                        tCallId,
                        roomId,
                        CommonConfig.instance.nickname,
                        info.udid.orEmpty(),
                        MessageType.follow,
                        message.followNickname.orEmpty()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: CommonResponse ->
                            if (t.code == 0) {
                                // Forced scrolling keeps the user's own action in view.
                                insertMsg(message, true)
                            } else t.msg?.let { ToastUtils.show(it) }
                        }, ::onSendFollowMsgError)
                }

            }
        }
    }

    /**
     * Sends one gift to currentToGiftUserInfo through the call's message API. On code 0 it logs
     * the spend, plays the animation and inserts the line; the send-gift analytics is reported and
     * the recipient cleared right away, before the server answers.
     */
    private fun sendGift(model: GiftModel, giftSource: String) {
        // Always a single gift: totalCoins equals coins, so a 50-coin gift sends totalCoins 50.
        val gift = GiftMessage().apply {
            giftId = model.id.toInt()
            giftName = model.name
            coins = model.coins
            giftNum = 1
            costType = model.costType
            totalCoins = coins * giftNum
        }
        // The gift is serialised as the message content; with no gson, nothing is sent.
        val giftJson = CommonConfig.instance.gson?.toJson(gift)
        val message = LiveMessage().apply {
            messageType = MessageType.gift
            // Without a join result, the sender is built from local identity values.
            senderInfo = threesomeJoinedResult?.userInfo ?: UserInfo().apply {
                udid = DeviceIdentity.getDeviceId()
                nickname = CommonConfig.instance.nickname
                avatar = CommonConfig.instance.deviceId
            }
            giftMessage = gift
            // The receiver is captured here, so clearing currentToGiftUserInfo below does not
            // change the message already built.
            receiverInfo = currentToGiftUserInfo
        }

        roomId?.let { roomId ->
            tCallId?.let { tCallId ->
                if (giftJson != null)
                    // The receiver udid becomes an empty string when no recipient is set.
                    ApiManager.getApi().threesomeSendMsg(
                        tCallId,
                        roomId,
                        CommonConfig.instance.nickname,
                        currentToGiftUserInfo?.udid.orEmpty(),
                        MessageType.gift,
                        giftJson
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: CommonResponse ->
                            if (t.code == 0) {
                                // The consume log records the gift's coin value under the
                                // threesome channel.
                                getConsumeLogModel().apply {
                                    source_channel = LiveFeatureKeys.threesomeChannel
                                    num = model.coins
                                }.let {
                                    SensorsLogReporter.reportConsumeLog(it)
                                }
                                showGiftAnimation(message)
                                insertMsg(message, true)
                            } else t.msg?.let { ToastUtils.show(it) }
                        }, ::onSendGiftError)
            }
        }

        // Reported when the send is requested, whatever the request's later outcome.
        SensorsLogReporter.reportSendGiftDuringThreesome(
            currentToGiftUserInfo?.udid.orEmpty(),
            currentToGiftUserInfo?.country.orEmpty(),
            model.name.orEmpty(),
            giftSource
        )
        // Resetting makes the next gift start without a stale recipient.
        currentToGiftUserInfo = null
    }

    /**
     * Sends the trimmed input as a text line, addressed to selectedGirl when one is picked. The
     * input, the name chip and the selection are cleared right after the request is made, whatever
     * its later outcome.
     */
    private fun sendMsg() {
        val editText = requireView().findViewById<CustomEditText>(R.id.input_msg)
        val content = editText?.text?.toString()
        // Empty or whitespace-only input sends nothing and leaves the input as it is.
        if (content.isNullOrBlank()) return
        val text = if (editText?.text != null && content != null)
            TextMessage(0, content.trim())
        else null

        // The text is serialised as JSON; with no gson, a toast replaces the send.
        val msg = CommonConfig.instance.gson?.toJson(text)
        val message = LiveMessage().apply {
            messageType = MessageType.text
            senderInfo = threesomeJoinedResult?.userInfo ?: UserInfo().apply {
                udid = DeviceIdentity.getDeviceId()
                nickname = CommonConfig.instance.nickname
                avatar = CommonConfig.instance.deviceId
            }
            senderInfo?.nickname = CommonConfig.instance.nickname
            // The @-target travels both in the local line and as the request's udid argument.
            atUserInfo = selectedGirl
            textMessage = text
        }

        if (msg != null) {
            roomId?.let { roomId ->
                tCallId?.let { tCallId ->
                    ApiManager.getApi().threesomeSendMsg(
                        tCallId,
                        roomId,
                        CommonConfig.instance.nickname,
                        selectedGirl?.udid.orEmpty(),
                        MessageType.text,
                        msg
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: CommonResponse ->
                            if (t.code == 0) {
                                insertMsg(message, true)
                            } else t.msg?.let { ToastUtils.show(it) }
                        }, ::onSendMsgError)
                }
            }
        } else ToastUtils.show("empty msg")
        // These clears run on the calling thread immediately, not in the response callback.
        requireView().findViewById<CustomEditText>(R.id.input_msg).setText("")
        requireView().findViewById<TextView>(R.id.tv_girl_select).visibility = View.GONE
        selectedGirl = null
    }

    /**
     * Plays the full-screen animation for gifts that GiftImageLoader marks as animated. It returns
     * true whenever the activity is alive and the dialog show was attempted, even if show threw.
     */
    internal fun showBigGiftMp4Animation(model: GiftModel): Boolean {
        if (!model.name.isNullOrEmpty() && GiftImageLoader.isAnimatedGift(
                model.name.orEmpty()
            )
        ) {
            // The dialog needs a live activity for childFragmentManager to commit.
            if (activity != null && activity?.isFinishing == false && activity?.isDestroyed == false) {
                try {
                    GiftAnimDialog.newInstance(model.name!!).show(childFragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
                // Failures are reported to CrashReport and swallowed, and the method still reports
                // true.
                return true
            }
        }
        return false
    }

    /**
     * Only the three lucky gift names qualify; GiftAnimCallback receives both the model and the
     * message for use once the animation is done.
     */
    private fun showBigLuckyAnimation(message: LiveMessage, model: GiftModel): Boolean {
        if (!model.name.isNullOrEmpty() && ((model.name == LuckyGiftNames.luckyGiftName) || (model.name == LuckyGiftNames.superLuckyGiftName) || model.name == LuckyGiftNames.megaLuckyGiftName)) {
            if (activity != null && activity?.isFinishing == false && activity?.isDestroyed == false) {
                val dialog = GiftAnimDialog.newInstance(model.name!!)
                // The listener is set before showing so it cannot miss the dialog's callbacks.
                dialog.setListener(GiftAnimCallback(model, message, this))
                try {
                    dialog.show(childFragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
                return true
            }
        }
        return false
    }

    /**
     * Non-gift messages and messages without gift data play nothing; the model is copied by name
     * so giftNum and realLuckyGiftIds can be set on it. A missing giftNum counts as 1.
     */
    private fun showGiftAnimation(liveMessage: LiveMessage) {
        if (liveMessage.messageType == MessageType.gift) { //礼物消息
            val giftM = liveMessage.giftMessage
            if (giftM != null) {
                val showGiftModel = giftM.giftName?.let { GiftImageLoader.copyGiftByName(it) }
                showGiftModel?.realLuckyGiftIds = giftM.realLuckyGiftIds
                showGiftModel?.giftNum = liveMessage.giftMessage?.giftNum ?: 1
                showGiftModel?.let { showBigGiftMp4Animation(it) }
            }
        }
    }

    /**
     * Opens the gift panel addressed to a seat, or to nobody when null. The header line names the
     * recipient or falls back to a generic text, and picking a gift runs the usual balance check
     * and dismisses the panel.
     */
    private fun showGiftPanDialog(toGiftUserInfo: UserInfo? = null) {
        // Stored on the fragment because the panel's click reaches sendGift through
        // checkAvailableNumSendGift.
        currentToGiftUserInfo = toGiftUserInfo
        // The keyboard is hidden so it does not cover the panel.
        activity?.let { KeyboardUtils.hideKeyboard(it) }

        val source = LiveStatusKeys.pk
        giftPanDialog = GiftPanTabDialog.newInstance(source).apply {
            cgName = currentToGiftUserInfo?.nickname
            cgAvatar = currentToGiftUserInfo?.avatar
        }
        giftPanDialog?.giftClickListener = object : GiftLiveAdapter.OnGiftClickListener {
            override fun onGiftClick(giftModel: GiftModel?) {
                // A null gift returns from onGiftClick before the dismiss, leaving the panel open.
                checkAvailableNumSendGift(giftModel ?: return, AppConfigHolder.sendGiftSource)
                giftPanDialog?.dismissAllowingStateLoss()
            }
        }

        // 根据当前页面状态动态修改 dialog 第一栏的信息
        if (currentToGiftUserInfo != null) {
            giftPanDialog?.sendToGirlText = String.format(
                resources.getString(R.string.popu_gift_pan_tv3),
                currentToGiftUserInfo?.nickname
            )
        } else {
            giftPanDialog?.sendToGirlText = resources.getString(R.string.popu_gift_pan_tv1)
        }
        // An empty string is passed to updateCoins when the panel is built.
        giftPanDialog?.updateCoins("")

        // 使用 childFragmentManager
        giftPanDialog?.show(childFragmentManager)
    }

    /**
     * Plays the gift tip once both seats are filled. The first call marks the state showBegin;
     * with a seat empty it returns and waits for updateGirlData to retry. Three views fade in over
     * one second, then the two hand images bounce.
     */
    private fun showGiftTipAnim() {
        if (showGiftTipAnimStatus == ShowStateKeys.none) {
            showGiftTipAnimStatus = ShowStateKeys.showBegin
        }
        // 检查g1Info和g2Info
        if ((threesomeJoinedResult?.g1Info == null) || (threesomeJoinedResult?.g2Info == null)) {
            // An empty seat postpones the tip while keeping showBegin, so updateGirlData can retry
            // it.
            return
        }
        // The tip plays at most once per page.
        if (showGiftTipAnimStatus == ShowStateKeys.showEnd) return

        // bringToFront keeps the tip above the video textures.
        requireView().findViewById<ConstraintLayout>(R.id.gift_anim_layout)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.gift_anim_layout)?.bringToFront()

        // Starting from alpha 0 lets the fade-in below run even if the layout left the views
        // visible.
        requireView().findViewById<ImageView>(R.id.anim_pick_1).alpha = 0f
        requireView().findViewById<TextView>(R.id.anim_tip).alpha = 0f
        requireView().findViewById<ImageView>(R.id.anim_pick_2).alpha = 0f

        // 3. 启动手的动画 - 双手同时开始移动
        requireView().findViewById<ImageView>(R.id.anim_pick_1).animate()
            .alpha(1f)
            .setDuration(1000)

        requireView().findViewById<TextView>(R.id.anim_tip).animate()
            .alpha(1f)
            .setDuration(1000)

        // Only anim_pick_2's fade carries the end listener; ViewPropertyAnimator starts each fade
        // on the next frame without an explicit start().
        requireView().findViewById<ImageView>(R.id.anim_pick_2).animate().alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    super.onAnimationEnd(animation)
                    // 定义动画
                    val animation: Animation =
                        TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.2f).apply {
                            // Seven reverse repeats give eight 500 ms passes, so the hands move
                            // 20% of their own height down and back for 4 seconds in total.
                            repeatCount = 7 // 执行 7 次
                            repeatMode = Animation.REVERSE // 每次执行完成后往回执行
                            duration = 500 // 动画持续时间
                            fillAfter = true // ensure animation stays
                            setAnimationListener(GiftAnimEndListener(this@PKCallFragment, this))
                        }

                    // Both hands share one Animation object, so they move in step.
                    requireView().findViewById<ImageView>(R.id.anim_pick_1)!!.startAnimation(animation)
                    requireView().findViewById<ImageView>(R.id.anim_pick_2)!!.startAnimation(animation)
                }
            }).duration = 1000
        // Marked as done as soon as the animation is scheduled, so later calls return early.
        showGiftTipAnimStatus = ShowStateKeys.showEnd
    }

    /**
     * Opens the VIP purchase popup centred on the window after hiding the keyboard. The first
     * parameter is passed as the popup's toast text, and null prefix or suffix values become empty
     * strings.
     */
    private fun showVipBuyPop(
        videoToastText: String?,
        fillUserNamePrefix: String? = "",
        fillUserIdPrefix: String? = "",
        fillUserNameSuffix: String? = "") {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)

            val popup = ViewUtils.createBuyEasyVipPopup(
                VideoTypeKeys.other,
                it,
                PAGE,
                PopupWindow.OnDismissListener {
                },
                VipBuyPopCallback(),
                fillUserNamePrefix ?: "",
                fillUserIdPrefix ?: "",
                0,
                VideoSourceKeys.other,
                "",
                fillUserNameSuffix ?: "",
                videoToastText ?: "",
            )

            // The decor view serves as the anchor so the popup centres over the whole window.
            popup?.showAtLocation(it.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 开始3人通信房间信息
     */
    private fun startThreesomeRoomInfo() {
        // Only one poller per page; see roomInfoTimer.
        if (roomInfoTimer != null) {
            return
        }
        // Polls every 10 seconds; Long.MAX_VALUE as the span makes it run until cancelled.
        roomInfoTimer = object : CountDownTimer(Long.MAX_VALUE, 10000) {
            override fun onTick(millisUntilFinished: Long) {
                // A missing call id is sent as an empty string; poll errors are ignored, and the
                // next tick simply tries again.
                ApiManager.getApi().roomInfoThreesome(tCallId ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { threesomeRoomStatusData ->
                        threesomeRoomStatusData?.let {
                            // A callId of "-1" means the server has ended the room, so the page
                            // finishes with remoteEnded. A result for a different call is ignored.
                            if (it.callId == "-1") {
                                // 表示这里房间已经结束
                                finish(BackReasonKeys.manually, CallEndReasonCode.remoteEnded)
                            } else if (it.callId == tCallId) {
                                // 这里正常值
                                if (threesomeJoinedResult?.g1Info?.udid != it.g1Info?.udid) {
                                    // Each seat changes only when its udid differs from the
                                    // server's: a null server entry frees the seat, while a new
                                    // participant replaces the old one after the old stream is
                                    // stopped.
                                    if (it.g1Info == null) {
                                        Logger.e(TAG, "roomInfo g1Info==null")
                                        removeGirlUpdate("g1")
                                    } else {
                                        threesomeJoinedResult?.g1Info?.streamerId?.let { streamerId ->
                                            stopPullStream(streamerId)
                                        }
                                        threesomeJoinedResult?.g1Info = it.g1Info
                                        Logger.e(TAG, "roomInfoThreesome updateGirlData g1")
                                        updateGirlData(it.g1Info, "g1")
                                    }
                                }
                                // The second seat follows the same rule, independently of the
                                // first.
                                if (threesomeJoinedResult?.g2Info?.udid != it.g2Info?.udid) {
                                    if (it.g2Info == null) {
                                        Logger.e(TAG, "roomInfo g2Info==null")
                                        removeGirlUpdate("g2")
                                    } else {
                                        threesomeJoinedResult?.g2Info?.streamerId?.let { streamerId ->
                                            stopPullStream(streamerId)
                                        }
                                        threesomeJoinedResult?.g2Info = it.g2Info
                                        Logger.e(TAG, "roomInfoThreesome updateGirlData g2")
                                        updateGirlData(it.g2Info, "g2")
                                    }
                                }
                            }
                        }
                    },
                    { _ ->
                        // 忽视
                    })
            }

            override fun onFinish() {
            }
        }
        (roomInfoTimer as CountDownTimer).start()
    }

    /**
     * Stops playback and hides the connecting label of the seat whose current streamerId matches.
     * Callers therefore stop a stream before replacing that seat's info.
     */
    private fun stopPullStream(streamerId: String) {
        // With a null engine only the label handling below runs.
        engine?.stopPlayingStream(streamerId)
        if (streamerId == threesomeJoinedResult?.g1Info?.streamerId) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility = View.GONE
        }
        if (streamerId == threesomeJoinedResult?.g2Info?.streamerId) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility = View.GONE
        }
    }

    /**
     * 终止3人通信房间信息
     */
    private fun stopThreesomeRoomInfo() {
        // Cancel only; the non-null reference keeps startThreesomeRoomInfo from polling again.
        roomInfoTimer?.cancel()
    }

    /**
     * Shows the calling status for an invite to the first seat. Any pending hide or timeout from
     * an earlier invite is dropped first, and a fresh 15-second timeout treats the invite as
     * rejected if no answer arrives.
     */
    fun threesomeCallingShow1(currentDialingChat: Girl) {
        // Without these removals, a 2-second hide from an earlier rejection could close the new
        // calling status.
        threesomeRejectedHideRunnableRemove1()
        threesomeRejectedTimeoutRunnableRemvoe1()

        // 15秒自动处理
        threesomeRejectedTimeoutRunnable1 = Runnable {
            threesomeRejectedShow1()
            threesomeRejectedTimeoutRunnable1 = null
        }
        // 1000 * 15L is 15 seconds; the runnable nulls its own field after it runs.
        threesomeRejectedTimeoutRunnable1?.let {
            ThreadUtils.postDelayed(it, 1000 * 15L)
        }

        // The first avatar's url is loaded, circle-cropped, with a blurred placeholder.
        AvatarCache.getInstance().loadAvatarList(
            currentDialingChat.avatarList?.get(0)?.url, currentDialingChat.authorId, currentDialingChat.avatarList, requireView().findViewById<ImageView>(R.id.iv_threesome_invite_head1), RequestOptions().transform(
                CircleCropTransformation(ActivityViewManager.appContext)
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round), DrawableTransitionOptions.withCrossFade()
        )
        requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_threesome_status1)?.textResource = R.string.threesome_status_calling

        // The sound wave is decoded asynchronously and starts only if its view is still visible
        // when decoding completes.
        val loader2 = SVGAParser(context)
        loader2.decodeFromAssets("sound_wave.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.setVideoItem(videoItem)
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.loops = 0
                if (requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility == View.VISIBLE) {
                    requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.stepToFrame(0, true)
                }
            }

            override fun onError() {
                // Load failed
            }
        })
        // The wave view is made visible synchronously, so a finished decode normally finds it
        // visible; a rejection before then hides it again.
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected1)?.visibility = View.GONE
    }

    /**
     * Second-seat version of threesomeCallingShow1, with the same 15-second timeout and avatar,
     * status and wave handling.
     */
    internal fun threesomeCallingShow2(girl: Girl) {
        threesomeRejectedHideRunnableRemove2()
        threesomeRejectedTimeoutRunnableRemvoe2()
        // The timeout marks the second invite as rejected and nulls its own field.
        threesomeRejectedTimeoutRunnable2 = Runnable {
            threesomeRejectedShow2()
            threesomeRejectedTimeoutRunnable2 = null
        }
        ThreadUtils.postDelayed(threesomeRejectedTimeoutRunnable2!!, 15 * 1000L)
        AvatarCache.instance.loadAvatarList(
            girl.avatarList?.get(0)?.url,
            girl.authorId, girl.avatarList, requireView().findViewById(R.id.iv_threesome_invite_head2),
            RequestOptions()
                .transform(
                    CircleCropTransformation(
                        ActivityViewManager.appContext
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round), DrawableTransitionOptions.withCrossFade()
        )
        requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_threesome_status2)?.textResource = R.string.threesome_status_calling

        SVGAParser(context).decodeFromAssets("sound_wave.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)
                    ?.setVideoItem(videoItem)
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.loops =
                    0
                if (requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility == View.VISIBLE) {
                    requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)
                        ?.stepToFrame(0, true)
                }
            }

            override fun onError() {
            }
        })
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected2)?.visibility =
            View.GONE
    }

    /**
     * Removes the pending hide runnable for the first seat so it cannot fire later against this
     * page's view.
     */
    private fun threesomeRejectedHideRunnableRemove1() {
        threesomeRejectedHideRunnable1?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedHideRunnable1 = null
        }
    }

    private fun threesomeRejectedHideRunnableRemove2() {
        threesomeRejectedHideRunnable2?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedHideRunnable2 = null
        }
    }

    /**
     * Shows the rejected state for the first seat: the rejected icon replaces the wave, the status
     * hides after two seconds or on tapping the icon, the seat is freed through removeGirlUpdate,
     * and the invite and its timeout are cleared.
     */
    private fun threesomeRejectedShow1() {
        Logger.d(TAG, "threesomeRejectedShow1")
        requireView().findViewById<TextView>(R.id.tv_threesome_status1)
            .textResource = R.string.threesome_status_rejected
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.stopAnimation()
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected1)?.visibility =
            View.VISIBLE
        // An earlier hide runnable is removed so only the newest two-second timer closes the
        // status.
        if (threesomeRejectedHideRunnable1 != null) {
            threesomeRejectedHideRunnableRemove1()
        }
        threesomeRejectedHideRunnable1 = Runnable {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility =
                View.GONE
            threesomeRejectedHideRunnable1 = null
        }
        ThreadUtils.postDelayed(threesomeRejectedHideRunnable1!!, 2 * 1000L)
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected1)?.clickWithTrigger {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility =
                View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility =
            View.GONE

        // removeGirlUpdate also clears any current g1 participant and stops its stream, if one is
        // set.
        removeGirlUpdate("g1")
        invitingGirl1 = null

        // Removing the timeout here covers rejections that arrive by command before the 15 seconds
        // run out.
        threesomeRejectedTimeoutRunnableRemvoe1()
    }

    /**
     * Second-seat version of threesomeRejectedShow1, with the same two-second hide and seat reset.
     */
    private fun threesomeRejectedShow2() {
        Logger.d(TAG, "threesomeRejectedShow2")
        requireView().findViewById<TextView>(R.id.tv_threesome_status2)
            ?.textResource = R.string.threesome_status_rejected
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.stopAnimation()
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected2)?.visibility =
            View.VISIBLE
        if (threesomeRejectedHideRunnable2 != null) {
            threesomeRejectedHideRunnableRemove2()
        }
        threesomeRejectedHideRunnable2 = Runnable {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
                View.GONE
            threesomeRejectedHideRunnable2 = null
        }

        ThreadUtils.postDelayed(threesomeRejectedHideRunnable2!!, 2 * 1000L)
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected2)?.clickWithTrigger {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
                View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility =
            View.GONE

        removeGirlUpdate("g2")
        invitingGirl2 = null

        threesomeRejectedTimeoutRunnableRemvoe2()
    }

    /**
     * Removes the pending first-seat timeout, if any, and forgets it.
     */
    private fun threesomeRejectedTimeoutRunnableRemvoe1() {
        threesomeRejectedTimeoutRunnable1?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedTimeoutRunnable1 = null
        }
    }

    private fun threesomeRejectedTimeoutRunnableRemvoe2() {
        threesomeRejectedTimeoutRunnable2?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedTimeoutRunnable2 = null
        }
    }

    /**
     * Ends the call with the appBackground reason.
     */
    private fun toAppBackground() {
        finish(BackReasonKeys.appBackground, CallEndReasonCode.reasonCode)
    }

    /**
     * Opens the 1-on-1 video screen for a participant. Author id and udid fall back to each other:
     * authorId blank and udid "u1" put "u1" in both extras.
     */
    private fun toPlayVideoActivity(girl: Girl) {
        Logger.d(TAG, "toPlayVideoActivity")
        val intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData, girl)
        // -1 is passed as the video argument.
        intent.putExtra(PlayVideoNewActivity.argVideo, -1)
        intent.putExtra(PlayVideoNewActivity.argPageUrl, pageUrl)
        intent.putExtra(PlayVideoNewActivity.isFromVertical, true)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender, "female")
        intent.putExtra(PlayVideoNewActivity.argAuthorType, "chatGirl")
        if (girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
        }
        if (girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
        }
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, pageUrl)
        startActivity(intent)
    }

    /**
     * Fills a seat with a participant: clears that seat's invite state and calling status, shows
     * name, more button and gift area, and sets the follow button from followed. It pulls the
     * stream when both streamerId and roomId exist, and hides the join and invite buttons plus the
     * other seat's go-back.
     */
    private fun updateGirlData(info: UserInfo?, girlKey: String) {
        if (girlKey == "g1") {
            // A filled seat ends any invite pending for it, so its timeout cannot later mark it as
            // rejected.
            invitingGirl1 = null
            this.threesomeRejectedTimeoutRunnableRemvoe1()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.stopAnimation()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility =
                View.GONE

            requireView().findViewById<TextView>(R.id.tv_nickname_girl1)?.text = info?.nickname
            requireView().findViewById<TextView>(R.id.tv_nickname_girl1)?.visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_top_more_girl1)?.visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.first_gift_layout)?.visibility =
                View.VISIBLE
            if (info?.followed == true) {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl1)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl1)?.visibility =
                    View.VISIBLE
            }
            // A participant without streamerId shows name and controls but plays no video.
            if (info?.streamerId != null && roomId != null) {
                pullStream(info?.streamerId!!, roomId!!, "g1")
            }
            requireView().findViewById<TextView>(R.id.tv_girl_first)?.text =
                "@" + if (info != null) info.nickname else null
            requireView().findViewById<ImageView>(R.id.iv_join_girl1)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_invite_girl1)?.visibility =
                View.GONE
            // Go-back to a 1-on-1 call is offered only while one seat is empty, so filling this
            // seat hides the other seat's go-back.
            requireView().findViewById<TextView>(R.id.tv_go_back_girl2)?.visibility =
                View.GONE

        } else if (girlKey == "g2") {
            invitingGirl2 = null
            this.threesomeRejectedTimeoutRunnableRemvoe2()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.stopAnimation()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
                View.GONE

            requireView().findViewById<TextView>(R.id.tv_nickname_girl2)?.text = info?.nickname
            requireView().findViewById<TextView>(R.id.tv_nickname_girl2)?.visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_top_more_girl2)?.visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.second_gift_layout)?.visibility =
                View.VISIBLE
            if (info?.followed == true) {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl2)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl2)?.visibility =
                    View.VISIBLE
            }
            if (info?.streamerId != null && roomId != null) {
                pullStream(info?.streamerId!!, roomId!!, "g2")
            }


            requireView().findViewById<TextView>(R.id.tv_girl_second)?.text =
                "@" + if (info != null) info.nickname else null
            requireView().findViewById<ImageView>(R.id.iv_join_girl2)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_invite_girl2)?.visibility =
                View.GONE
            // Mirror of the g1 branch: filling g2 hides g1's go-back.
            requireView().findViewById<TextView>(R.id.tv_go_back_girl1)?.visibility =
                View.GONE
        }
        // Retries a gift tip that fired while a seat was empty.
        if (showGiftTipAnimStatus == ShowStateKeys.showBegin) {
            showGiftTipAnim()
        }
    }

    /**
     * Draws both loading avatars as circles with a 2-pixel coloured ring; a null url leaves the
     * placeholder.
     */
    private fun updateLoadingHead() {
        activity?.let {
            Glide.with(it)
                .load(ImageUrl(avatar1))
                .placeholder(R.drawable.girl_blur_round)
                .transform(CircleCropTransformation(ActivityViewManager.appContext, 2, Color.parseColor("#A89AFF")))
                .into(requireView().findViewById<ImageView>(R.id.iv_loading_girl1))
            Glide.with(it)
                .load(ImageUrl(avatar2))
                .placeholder(R.drawable.girl_blur_round)
                .transform(CircleCropTransformation(ActivityViewManager.appContext, 2, Color.parseColor("#FABBFF")))
                .into(requireView().findViewById<ImageView>(R.id.iv_loading_girl2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on during the call; onDestroyView clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The provider is built from the activity and started only through onWindowFocusChanged.
        keyboardHeightProvider = KeyboardHeightProvider(activity)
        tCallId = arguments?.getString(ARG_TCALLID)
        roomId = arguments?.getString(ARG_ROOMID)
        userUdid = arguments?.getString(ARG_USERUDID)
        streamId = arguments?.getString(ARG_STREAMID)
        avatar1 = arguments?.getString(ARG_AVATAR1)
        avatar2 = arguments?.getString(ARG_AVATAR2)
        // Bundle.getInt returns 0 for a missing key, so ?: 1 applies only when there are no
        // arguments at all. With arguments but no key, the first charge falls on tick 61.
        consumeTimeNode = arguments?.getInt(ARG_1V1_REMAIN_TIME) ?: 1
    }

    /**
     * Inflates fragment_pk_call; everything else waits for onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pk_call, container, false)
    }

    /**
     * Cancels every timer and pending runnable this page owns so none fires against a destroyed
     * view, and clears the shared event handler and the keep-screen-on flag.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        followModule?.dispose() // 销毁包时取消订阅
        cancelGiftTipTimer()
        keyboardHeightProvider?.close()
        // Clearing the shared handler stops engine callbacks from reaching this page's
        // requireView() calls.
        CommonConfig.getInstance().setEventHandler(null)
        closeUserCamera()
        consumeCoinStop()
        stopThreesomeRoomInfo()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        threesomeRejectedHideRunnableRemove1()
        threesomeRejectedHideRunnableRemove2()
        threesomeRejectedTimeoutRunnableRemvoe1()
        threesomeRejectedTimeoutRunnableRemvoe2()
    }

    /**
     * A positive height opens the chat bar and moves it and the chat list up by height plus
     * xHeight at once. Anything else hides the bar and stores abs(height) in xHeight. Example: a
     * closed report of -48 sets xHeight 48, so a later 800 moves both views by -848.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            isKeyboardShow = true
            requireView().findViewById<CannotInputEditText>(R.id.et_fake)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout).visibility =
                View.VISIBLE
            // setDuration(0) makes the move instant so the bar tracks the keyboard.
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY((-(xHeight + height)).toFloat()).setDuration(0).start()
            requireView().findViewById<RecyclerView>(R.id.chat_list).animate()
                .translationY((-(height + xHeight)).toFloat()).setDuration(0).start()

            requireView().findViewById<CustomEditText>(R.id.input_msg)?.requestFocus()
        } else {
            isKeyboardShow = false
            requireView().findViewById<CannotInputEditText>(R.id.et_fake)?.visibility = View.VISIBLE
            // The closed-state report sets the offset used on the next opening.
            xHeight = abs(height)
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(0f).start()
            requireView().findViewById<RecyclerView>(R.id.chat_list).animate().translationY(0f)
                .start()
        }
    }

    /**
     * Detaches the listener so keyboard reports stop while the page is paused.
     */
    override fun onPause() {
        keyboardHeightProvider?.setKeyboardHeightListener(null)
        super.onPause()
    }

    /**
     * Refreshes the coin label, which may have changed on another screen, and re-attaches the
     * keyboard listener.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.tv_coin_num)
            ?.setText("" + CommonConfig.getInstance().pageSize)
        keyboardHeightProvider?.setKeyboardHeightListener(this)
    }

    /**
     * The order matters: the permission check sets hasPermission before previewUserCamera; initSDK
     * installs the handler before the join and room login produce events; initView runs before the
     * join response, which arrives on the main thread only after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When permissions are missing, preview waits for the asynchronous grant in
        // OnPermissionResult.
        permissionCheck()
        initSDK()
        initData()
        initView()
        // Room login needs the engine from initSDK.
        loginRoom()
        previewUserCamera()
        // Publishing only happens when the arguments carried a stream id.
        streamId?.let {
            pushStream(it)
        }
    }

    /**
     * Not a Fragment callback; the keyboard provider starts only when a caller forwards window
     * focus here.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    /**
     * Plays a participant's stream into that seat's texture. Any roleType other than "g1" uses the
     * second seat. The connecting label stays until onPlayerRenderVideoFirstFrame hides it, and
     * the speaker and microphone are unmuted.
     */
    fun pullStream(streamId: String, roomId: String, roleType: String) {
        Logger.e(TAG, "pull StreamId:" + streamId)
        val canvas: ZegoCanvas
        if (roleType == "g1") {
            canvas = ZegoCanvas(requireView().findViewById<TextureView>(R.id.texture_girl1))
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility =
                View.VISIBLE

        } else {
            canvas = ZegoCanvas(requireView().findViewById<TextureView>(R.id.texture_girl2))
            requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility =
                View.VISIBLE
        }
        // ASPECT_FILL crops the remote video to fill the seat.
        canvas.viewMode = ZegoViewMode.ASPECT_FILL

        // The player config names the call room, so the stream is looked up there.
        val config = ZegoPlayerConfig()
        config.roomID = roomId

        // 使用ZegoCanvas和ZegoPlayerConfig（可选）来开始拉流。
        engine?.startPlayingStream(streamId, canvas, config)

        // 设置拉流分辨率 需要触发
        engine?.setPlayStreamVideoType(streamId, zegoVideoStreamType)

        // Unmuting on each pull makes the call audible after any earlier mute.
        engine?.muteSpeaker(false)
        engine?.muteMicrophone(false)
    }

    /**
     * Publishes the local camera on the main channel. An empty id only shows a toast, which
     * appears only when ToastUtils.showIfEnabled allows it. The publisher's roomID comes from
     * CommonConfig.getStreamTitle(), not from this page's roomId.
     */
    fun pushStream(streamId: String) {
        if (streamId.isEmpty()) {
            ToastUtils.showIfEnabled("push StreamId is empty")
            return
        }
        val config = ZegoPublisherConfig()
        config.roomID = CommonConfig.getInstance().getStreamTitle()
        // 开始推流到 Zego 云
        engine?.startPublishingStream(streamId, config, ZegoPublishChannel.MAIN)
        ToastUtils.showIfEnabled("push StreamId:" + streamId)
        Logger.e(TAG, "push StreamId:" + streamId)
    }

    /**
     * Chooses the texts and buy reason for the purchase popup. "coinsBuyGift" selects the gift
     * texts and "buy_live_gift"; any other type, including the empty string from billing, selects
     * the unlock texts and "unlock_live_video".
     */
    fun showBuyPop(myBuyType : String ,amount : Int,  isGift : Boolean , isVipPopShow :Boolean,
                   author_id : String, girlIconUrl : String) {
        var btnStr = ""
        var notEnoughStr = ""
        var notEnoughBtStr = ""
        // Only the gift type sets notEnoughBtStr; other types pass it empty.
        if (myBuyType == "coinsBuyGift") {
            btnStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv21)
            notEnoughStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv23)
            notEnoughBtStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv25)
        } else {
            btnStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv22)
            notEnoughStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv24)
        }

        var buyReason = ""
        if (myBuyType == "coinsBuyGift") {
            buyReason = "buy_live_gift"
        } else {
            buyReason = "unlock_live_video"
        }

        var buyLabelStr = ""
        if (myBuyType == "coinsBuyGift") {
            buyLabelStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv27)
        } else {
            buyLabelStr = getResources().getString(R.string.Buy_Vip_And_Coins_tv28)
        }

        showBuyVipAndCoins(amount ,0, btnStr, notEnoughStr, notEnoughBtStr ,
            buyReason, author_id, girlIconUrl, "" , buyLabelStr , myBuyType , object :
                ViewUtils.ClickCallBack {
        // Choices 0 and 2 close the activity; other values leave the page open.
        override fun enoughClick(i: Int) {
            if (i == 0 || i == 2) {
                activity?.finish()
            }
        }
        }, BuyPopCallback())
    }

    /**
     * Shows the combined VIP and coin popup at the bottom, anchored on iv_top_bg, only while the
     * activity is neither finishing nor destroyed. Dismissing it resets the window and finishes
     * the page if the call was already released.
     */
    fun showBuyVipAndCoins(amount : Int , subAmount : Int ,btnStr : String , notEnoughStr : String , notEnoughBtStr : String ,
                           buyReason : String , author_id : String,
                           girlIconUrl : String ,  checkBoxStr : String  ,
                           buyLabelStr : String ,  buyType : String , param : ViewUtils.ClickCallBack ,
                           param1  : BillingRepository.BuyCallBack
                           ) {
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {

            // "view_play" and -1 are passed as fixed arguments to the popup builder.
            var becpn =
                ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
                    activity!!, "view_play", amount, subAmount, buyType
                    ,  param , object :
                        ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                        // A call released for low balance finishes only once the user closes the
                        // popup.
                        if (isRelease) {
                            finish(BackReasonKeys.manually, CallEndReasonCode.code)
                        }
                    }
                } , param1 , btnStr, notEnoughStr, notEnoughBtStr,
                 buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, -1)


            if (becpn != null) {
                // Show failures are swallowed, so a failed popup leaves the page as it was.
                try {
                    becpn.showAtLocation(requireView().findViewById<ImageView>(R.id.iv_top_bg), Gravity.BOTTOM, 0, 0)
                } catch (e: Throwable) {
                }
            }
        }

    }

    /**
     * Stops the local publish; a null engine makes it a no-op.
     */
    fun stopPushStream() {
        // 停止推流
        engine?.stopPublishingStream()
    }

    /**
     * Reacts to the NOTIFY_APP_BACKGROUND bus event on the main thread and ends the call only when
     * the app is really not in the foreground.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [(Tag(value = "NOTIFY_APP_BACKGROUND"))])
    fun AppBackground(arg: String) {
        if (!ActivityViewManager.isAppInForeground()) {
            toAppBackground()
        }
    }

    /**
     * Refreshes the coin label whenever an UPDATE_TASK event is posted; the event's argument is
     * not used.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [(Tag(value = "UPDATE_TASK"))])
    fun updateCoin(i: String) {
        requireView().findViewById<TextView>(R.id.tv_coin_num)
            ?.setText("" + CommonConfig.getInstance().pageSize)
    }

    /**
     * Ends the call: release runs first, then the activity is closed and any pending invite
     * runnables are removed so none runs after the page is gone.
     */
    fun finish(quitReason: String, failreason: Int) {
        release(quitReason, failreason)
        activity?.finish()
        threesomeRejectedHideRunnableRemove1()
        threesomeRejectedHideRunnableRemove2()
        threesomeRejectedTimeoutRunnableRemvoe1()
        threesomeRejectedTimeoutRunnableRemvoe2()
    }

    /**
     * Left empty, so this page shows no error view.
     */
    override fun showError() {}
}
