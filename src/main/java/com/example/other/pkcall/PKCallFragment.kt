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
import com.example.config.dialog.gift.GiftPanDialog2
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

class PKCallFragment : BaseViewPagerFragment(), KeyboardHeightListener {
    private val TAG = "PKCallFragment"
    private var threesomeRejectedTimeoutRunnable1: Runnable? = null
    private var threesomeRejectedTimeoutRunnable2: Runnable? = null
    private var threesomeRejectedHideRunnable1: Runnable? = null
    private var threesomeRejectedHideRunnable2: Runnable? = null
    private var roomInfoTimer: CountDownTimer? = null
    private var tCallId: String? = null
    var threesomeJoinedResult: ThreesomeJoinedResult? = null
    private var roomId: String? = null
    private var streamId: String? = null
    private var userUdid: String? = null
    private var avatar1: String? = null
    private var avatar2: String? = null
    private var xHeight: Int = 0
    private var isRelease: Boolean = false
    private var selectedGirl: UserInfo? = null
    private var isKeyboardShow = false
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var startTime: Long? = null
    private var currentToGiftUserInfo: UserInfo? = null
    private val giftList = arrayListOf<GiftModel>()
    private var firstGiftAdapter: PkGiftAdapter? = null
    private var secondGiftAdapter: PkGiftAdapter? = null
    private var inputMsgSelectIndex: Int = -1
    private var giftPanDialog: GiftPanDialog2? = null
    private var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    private var hasPermission = false
    private var followModule: FollowModule? = null

    private var showGiftTipCountDownTimer: CountDownTimer? = null
    private var consumeTimer: CountDownTimer? = null
    var consumeTime = 0
    private var consumeTimeNode = 1 // 扣费时间节点
    private var consumeCount = 0

    //不同状态处理动画的逻辑
    private var showGiftTipAnimStatus = ShowStateKeys.none
    private var pageUrl = AppUserStore.currentUrl

    var invitingGirl1: Girl? = null
    var invitingGirl2: Girl? = null
    private var zegoVideoStreamType = ZegoVideoStreamType.SMALL
    private fun getConsumeLogModel(): ConsumeLogModel {
        val consumeLogModel = ConsumeLogModel()
        consumeLogModel.trigger_page = UserSession.triggerPage
        consumeLogModel.library = "ThreesomeZego"
        return consumeLogModel
    }

    private fun cancelGiftTipTimer() {
        showGiftTipCountDownTimer?.cancel()
        showGiftTipCountDownTimer = null
    }


    private fun consumeCoin() {
        consumeTimer?.cancel()
        consumeTime = 0
        // The counter runs 1..60 and then 61, which is reset to 0. Charging happens whenever it
        // equals consumeTimeNode, so with the node at 1 the charges fall on ticks 1, 62, 123 and
        // so on. The first charge comes one second after start, and Int.MAX_VALUE ms keeps the
        // timer from finishing during a call.
        consumeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(p0: Long) {
                consumeTime++
                if (consumeTime == 61) {
                    consumeTime = 0
                }
                if (consumeTime == consumeTimeNode) {
                    // Charge only while at least one of the two girls is present. If both slots
                    // are empty, the timer is stopped and no further charges are made.
                    if (threesomeJoinedResult?.g1Info != null || threesomeJoinedResult?.g2Info != null) {
                        // The value from getPageSize() is compared against one period's price. If
                        // it is lower, the call is released before the purchase popup is shown.
                        if (CommonConfig.instance.getPageSize() >= getCoinsPerMin()) {
                            calculateCoin(TriggerSourceKeys.auto)
                        } else {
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

    private fun calculateCoin(triggerSource: String) {
        // The report id joins both udids with an underscore, e.g. "a" and "b" give "a_b". If only
        // one is present, that udid is used alone. If neither is present, it is "".
        var reportId = threesomeJoinedResult?.g1Info?.udid ?: ""
        if (!threesomeJoinedResult?.g2Info?.udid.isNullOrEmpty()) {
            //两位都在 用下划线分割
            if (reportId.isEmpty()) {
                reportId = threesomeJoinedResult?.g2Info?.udid ?: ""
            } else {
                reportId = "${reportId}_${threesomeJoinedResult?.g2Info?.udid ?: ""}"
            }
        }
        // The same amount is charged and shown in the animation, so both always match.
        val fixedCoinsConsumed = getCoinsPerMin()
        CommonConfig.instance.consumeCoinsWithReason(
            coinsAmount = fixedCoinsConsumed,
            consumeType = LiveFeatureKeys.threesomeCallCoins,
            removeUdid = reportId,
            triggerSource = triggerSource,
            reqPkId = "",
            consumeLogModel = getConsumeLogModel(),
            sceneId = reportId
        )
        // The animation is skipped once the fragment is detached, but the charge above has already
        // been sent.
        context?.let {
            PopuWindowsHint.showConsumeAnimation(
                it,
                fixedCoinsConsumed.toString(),
                false
            )
        }
    }

    private fun consumeCoinStop() {
        consumeTimer?.cancel()
        consumeTimer = null
    }

    private fun getCoinsPerMin(): Int {
        // Falls back to 200 when there is no joined result or no price.
        return threesomeJoinedResult?.tcallPrice ?: 200
    }

    private fun checkOrRequestPermission(): Boolean {
        // Below API 23 there is no runtime permission check. A null context also ends up returning
        // true.
        if (Build.VERSION.SDK_INT >= 23) {
            context?.let {
                return SystemUtil.hasPermissions(it)
            }
        }
        return true
    }

    private fun closeUserCamera() {
        ZegoEngineManager.setCameraEnabled(false)
    }

    private fun initData() {
        followModule = FollowModule(pageUrl, PosKeys.other)
        ApiManager.api.joinedThreesome(tCallId ?: "", userUdid ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    // Only the first successful join sets the start time. Later joins keep it, and
                    // the gift tip timer is not restarted.
                    if (startTime == null || startTime == 0L) {
                        startTime = System.currentTimeMillis()
                        showGiftTipCountDownTimer?.cancel()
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

                    threesomeJoinedResult = it.data
                    requireView().findViewById<TextView>(R.id.tv_title)?.text =
                        threesomeJoinedResult?.callTopic ?: ""
                    // A marquee only scrolls when the text is single line and selected or focused,
                    // so all of these are set together.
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
                    updateGirlData(threesomeJoinedResult?.g1Info, "g1")
                    updateGirlData(threesomeJoinedResult?.g2Info, "g2")
                    // Avatars are replaced only by non-empty values, so the ones from the
                    // arguments stay when the server sends none.
                    if (!threesomeJoinedResult?.g1Info?.avatar.isNullOrEmpty()) {
                        avatar1 = threesomeJoinedResult?.g1Info?.avatar
                    }
                    if (!threesomeJoinedResult?.g2Info?.avatar.isNullOrEmpty()) {
                        avatar2 = threesomeJoinedResult?.g2Info?.avatar
                    }
                    updateLoadingHead()
                    startThreesomeRoomInfo()
                    // The gift list is rebuilt only after the join result is known, because the
                    // ids come from that response.
                    getGiftById(it.data?.outerShowGiftIdList)

                    SensorsLogReporter.reportThreesomeCallStart(
                        threesomeJoinedResult?.g1Info?.udid ?: "",
                        threesomeJoinedResult?.g1Info?.country ?: "",
                        threesomeJoinedResult?.g2Info?.udid ?: "",
                        threesomeJoinedResult?.g2Info?.country ?: "",
                    )
                } else {
                    it.msg?.let { msg -> ToastUtils.show2(msg) }
                }
            }, {
                Logger.e("PKCallFragment", "joinedThreesome error${it}")
            })
    }

    private fun getGiftById(outerShowGiftIdList: List<Long>?) {
        giftList.clear()
        // Ids that GiftImageLoader cannot find are dropped, so the list may be shorter than the id
        // list or empty.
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
     * The VIP check comes first. A VIP gift without the privilege opens the VIP popup and never
     * reaches the balance check.
     */
    private fun checkAvailableNumSendGift(giftModel: GiftModel, triggerSource: String) {
        // 判断vip
        if (giftModel.giftType == GiftCategoryKeys.vip) {
            if (!PayUtils.hasVipPrivilege(VipFeatureKeys.vipGift)) {
                showVipBuyPop(VipFeatureKeys.vipGift)
                return
            }
        }
        // The balance check applies only to gifts paid in coins. Other cost types go straight to
        // sendGift.
        if (CommonConfig.instance.getPageSize() < giftModel.coins && giftModel.costType == RewardKeys.coins) {
            //钱包余额不足，跳到充值界面
            showBuyPop("coinsBuyGift", 1, true, false, currentToGiftUserInfo?.udid ?: "", currentToGiftUserInfo?.avatar ?: "")
        } else {
            sendGift(giftModel, triggerSource)
            // Logging happens only after sendGift has been called on this path.
            FirebaseAnalyticsTracker.logGiftSent(giftModel)
        }
    }

    companion object {
        /**
         * Argument keys for the Bundle passed to newInstance. The getters expose them so callers
         * build the Bundle with the same names.
         */
        private const val ARG_TCALLID = "ARG_TCALLID"
        private const val ARG_USERUDID = "ARG_USERUDID"
        private const val ARG_ROOMID = "ARG_ROOMID"
        private const val ARG_STREAMID = "ARG_STREAMID"
        private const val ARG_AVATAR1 = "ARG_AVATAR1"
        private const val ARG_AVATAR2 = "ARG_AVATAR2"
        private const val ARG_1V1_REMAIN_TIME = "ARG_1V1_REMAIN_TIME"

        fun getTCallIdKey(): String = ARG_TCALLID
        fun getUserUdidKey(): String = ARG_USERUDID
        fun getRoomIdKey(): String = ARG_ROOMID
        fun getStreamIdKey(): String = ARG_STREAMID
        fun getAvatar1Key(): String = ARG_AVATAR1
        fun getAvatar2Key(): String = ARG_AVATAR2
        fun getArg1v1RemainTime(): String = ARG_1V1_REMAIN_TIME

        /**
         * The Bundle is used as the arguments as given. A null Bundle leaves arguments null.
         */
        fun newInstance(bundle: Bundle?) = PKCallFragment().apply {
            arguments = bundle
        }
    }
}
