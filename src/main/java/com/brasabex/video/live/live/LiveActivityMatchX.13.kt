package com.brasabex.video.live.live

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.CallEndReasonCode
import analytics.EventReporter
import analytics.LogKeys
import analytics.PageInfo
import app.constants.AppUserStore
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader2
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.VideoCallBean
import com.example.config.model.live.MatchUserRespModel
import com.example.config.view.CircleCropTransformation
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import keyboard.KeyboardHeightListener
import org.json.JSONException
import org.json.JSONObject

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener {
    fun isPayZegoTenBefore(): Boolean {
        if ("payZego" == videoCallType) {
            val diffTime = System.currentTimeMillis() - zegoStartTime
            Logger.e(TAG, "payZegoStartTime:$zegoStartTime diffTime:$diffTime")
            // True only in the window from matchPlaySec to matchPlaySec + banHungUpSec seconds
            // after zegoStartTime, both ends inclusive. For example, with matchPlaySec 10 and
            // banHungUpSec 5, a diffTime of 10000 to 15000 ms returns true. After logOutRoom
            // resets zegoStartTime to 0, diffTime is the whole epoch time, so this is false.
            if (diffTime >= (currentData?.matchPlaySec ?: 0) * 1000
                && diffTime <= ((currentData?.banHungUpSec ?: 0) + (currentData?.matchPlaySec ?: 0)) * 1000
            ) {
                return true
            }
        }
        return false
    }

    override fun isShowRemainTimes(): Boolean {
        return findViewById<LinearLayout>(R.id.ll_remain_times).visibility == View.VISIBLE
    }

    fun leaveLiveRoom(){
        // Guarded so that the end-of-call log, the room logout and the popups run at most once per
        // activity.
        if (!isLeaveRoom){
            Logger.e(TAG,"leave_room")
            isLeaveRoom = true
            ToastUtils.showIfEnabled("user delete")
            hasUser = false
            // A call with at least one consume tick is logged as a paid chat end, otherwise as a
            // match end. The same split is used in liveHungOutFinish.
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
            // These early returns come after the room is left and the timer is stopped. They skip
            // only the history save and the end-of-call popups, so those never stack on the
            // coins-run-out or hang-up flow.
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
    var currentData: VideoCallBean? = null //当前对战女孩的数据
    var isOppositeHungOut: Boolean = false //是不是对方挂掉了
    var isSwitchPayFlag: Boolean = false
    private lateinit var videoCallType: String
    private var randomIcon = R.drawable.boy1
    private lateinit var zegoLoginRoomIdList: ArrayList<String>
    private var zegoStartTime: Long = 0
    private var hasPermission: Boolean = false

    fun liveHungOutFinish() {
        Logger.e(TAG, "liveHungOutFinish")
        pauseStream()
        val roomId = currentData?.roomInfo?.roomId
        logOutRoom(roomId)
        cancelCommonTimer()
        startBlurTimer?.cancel()
        consumeTimer?.cancel()
        // Settles coins for a partly used consume interval. This only happens when at least one
        // tick has counted and the count has not passed consumeTimeNode.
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
                // A second hang-up after the ranking popup has already been shown goes straight
                // back to loading instead of showing the popup again.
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
        // The timer was cancelled above. Clearing it and hasConnected lets the next call start
        // fresh.
        consumeTimer = null
        hasConnected = false
    }

    fun loadPopupIcon() {
        val gender = if (currentData?.gender == "female") "girl" else "boy"
        // With no avatars, a bundled drawable named from the gender and randomIcon is shown. The
        // same name is used as the error image when the avatar list loads. freePopupIcon must
        // already be set, or the !! throws.
        if (currentData?.avatarList.isNullOrEmpty()) { //空的话走下面的逻辑
            val resId = ActivityViewManager.getAppContext().resources.getIdentifier(
                gender + (randomIcon + 1),
                "drawable",
                ActivityViewManager.getAppContext().packageName
            )
            ImageLoader2.with(ActivityViewManager.getAppContext())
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
    var isHistoryPop = false
    var isFreeTimesPop = false

    fun logOutRoom(targetRoomId: String?) {
        Logger.d(TAG, "logOutRoom" + targetRoomId + " videoCallType:" + videoCallType)
        CommonConfig.getInstance().setRoomId("")
        CommonConfig.getInstance().setAvatarUrl("")
        // The main stream room must stay joined while co-hosting ends, so the engine logout is
        // skipped when the target matches the stream title.
        if (CommonConfig.getInstance().getStreamTitle() == targetRoomId) {
            Logger.d(TAG, "主房间号连麦结束不能退出 roomId:$targetRoomId")
        } else
            engine?.logoutRoom(targetRoomId)
        // With a null or empty id, the global room state above is already cleared. Returning here
        // skips the duration request, the start time reset and the LOGOUT report.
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
        // The LOGOUT report and the list removal use currentData's room id, not targetRoomId. The
        // report is sent only when that room was joined through loginRoom, or when the target is
        // the main stream room.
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
                EventReporter.getInstance().reportTask(Tasks.ZEGO, jsonObject4)
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
            zegoLoginRoomIdList.remove(currentData?.roomInfo?.roomId)
        }
    }

    fun loginMultiRoomFailedHandle(errorCode: Int) {
        // 该错误码时重新登录，再进入当前房间
        if (1002061 == errorCode) {
            CommonConfig.getInstance().loginRoom()
            currentData?.let { loginRoom(it.roomInfo) }
        }
        // 如果连麦不能进入使用弹窗提示
        else if (CommonConfig.getInstance().getSecondaryIds().contains(errorCode)) {
            // No popup is shown when the config gives no failure text.
            if (CommonConfig.getInstance().getConfigData()?.callFailedDesc.isNullOrEmpty()) return
            val popup = PopuWindowsHint.showPopup(
                this,
                CommonConfig.getInstance().getConfigData()?.callFailedDesc.toString(),
                {},
                {},
                false,
                false
            )
            // If showing the popup fails, the error is printed and the activity keeps running.
            try {
                popup.show(findViewById<ConstraintLayout>(R.id.container))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loginRoom(bean: MatchUserRespModel.DataBean.VideoCallInfoBean?) { //房间号，拉流id，推流id
        Logger.d(TAG, "loginRoom " + bean?.roomId)
        if (bean?.roomId.isNullOrEmpty()) {
            ToastUtils.showIfEnabled("no room id")
            initLoading()
        } else {
            val currentPlayType = getCurrentPlayType()
            // Only these play types join a Zego room here. subZego pulls inside the main stream
            // room instead.
            if ("payZego" == currentPlayType || "freeZego" == currentPlayType || "realZego" == currentPlayType) {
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
                    ZegoEngineManager.joinRoom(roomId, config)
                }
            }
        }
        // This stream setup runs even when the room id was empty and initLoading was called above.
        // A null bean throws here.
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
                // The push starts only once permission has been granted. isConnecting is cleared
                // first so the push path starts from a known state.
                if (hasPermission) {
                    isConnecting = false
                    pushStream(bean.streamId!!)
                }//fail 权限了
            }
            if (bean.hisStreamId.isNullOrEmpty()) {
                ToastUtils.showIfEnabled("no pull Steam id")
            } else {
                pullStreamId = bean.hisStreamId!!
                // When the bean has no room id, the pull falls back to the main stream room.
                pullStream(pullStreamId, bean.roomId ?: CommonConfig.getInstance().getStreamTitle())
            }
        }
    }

    var isKeyBoardShowed = false
    var isKeyboardShow = false
    var isShowedGiftGuide = false
    var isShowedRateGirlPop = false
    var isToAdd = false

    var isLeaveRoom: Boolean = false
    var isSendLogVideoCallEnd = false
    private var hasHungOut = false
    /**
     * Read once when the activity is created. It is the upper bound of consumeTime for the partial
     * settlement in liveHungOutFinish.
     */
    private var consumeTimeNode = CommonConfig.getInstance().getTotalPages()
    private var consumeTimer: CountDownTimer? = null
    private var consumeCount = 0
    private var consumeTime = 0

    private var blurTimer: CountDownTimer? = null
    private var startBlurTimer: CountDownTimer? = null
    private var hasShowCoinsRunOut = false
    private var hasUser = false
    private var isConnecting = false
    private var pullStreamId = ""

    private var hasConnected = false
    var isFreePlay = false

    private var freePopupIcon: ImageView? = null
    private var engine: ZegoExpressEngine? = null
    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }
    var isShowedFreeMatchRankingPop: Boolean = false

}
