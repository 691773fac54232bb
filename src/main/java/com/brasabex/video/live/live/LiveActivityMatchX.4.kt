package com.brasabex.video.live.live

import analytics.EventReporter
import analytics.LogKeys
import app.constants.AppUserStore
import app.constants.AvailabilityKeys
import app.constants.CallingStateKeys
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.clickAction
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.VideoCallBean
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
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
import java.util.ArrayList
import keyboard.KeyboardHeightListener
import org.json.JSONObject

/**
 * Hosts a matched video call on a Zego engine, reacting to room, stream and player events to bill,
 * time, blur or leave the call.
 */
class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener {
    lateinit var adapter: ChatTipAdapter
    private var currentData: VideoCallBean? = null
    var engine: ZegoExpressEngine? = null
        private set
    private var eventHandler: IZegoEventHandler? = null
    private var isVideoFirstFrame = false

    companion object {
        val tag: String
            get() = TAG
    }

    /**
     * Reuses the process-wide engine when one exists; only a new engine gets MULTI_ROOM mode, set
     * before it is created.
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
                Logger.debug(
                    "live_log",
                    "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info,errorMsg:${CommonConfig.getInstance().errorMessages.get(errorCode) as String?}"
                )
                CommonConfig.getInstance().mainModel?.onDebugError(errorCode, funcName, info)
                // Every debug error is passed on here, not just login failures, after the shared
                // main model (if any) has seen it.
                loginMultiRoomFailedHandle(errorCode)
            }

            override fun onRoomStateUpdate(
                roomID: String, state: ZegoRoomState,
                errorCode: Int, extendedData: JSONObject
            ) {
                val stateValue = state.toString()
                Logger.debug(
                    "live_log",
                    "onRoomStateUpdate: roomID = $roomID, state = $stateValue, errorCode = $errorCode,errorMsg:${CommonConfig.getInstance().errorMessages.get(errorCode) as String?}"
                )
                CommonConfig.getInstance().mainModel?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                // Only DISCONNECTED counts as a failure; other room states are only logged and
                // forwarded.
                if (state == ZegoRoomState.DISCONNECTED) {
                    loginMultiRoomFailedHandle(errorCode)
                }
            }

            override fun onPublisherStateUpdate(
                streamID: String, state: ZegoPublisherState,
                errCode: Int, extendedData: JSONObject
            ) {
                Logger.debug(
                    "live_log",
                    "onPublisherStateUpdate: streamID = $streamID, state = $state, errCode = $errCode,errorMsg:${CommonConfig.getInstance().errorMessages.get(errCode) as String?}"
                )
            }

            override fun onPlayerStateUpdate(
                streamID: String, state: ZegoPlayerState, errCode: Int,
                extendedData: JSONObject
            ) {
                Logger.debug(
                    "live_log",
                    "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errCode,errorMsg:${CommonConfig.getInstance().errorMessages.get(errCode) as String?}"
                )
                // Only for subZego calls: before the preview deadline the video is blurred, after
                // it the pull stops and the room is left with the code as reason.
                if (errCode == 1004020 && videoCallType == "subZego") {
                    val dateTime = System.currentTimeMillis()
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

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                // A first frame that arrives after the screen is finishing or destroyed pauses the
                // stream and leaves the room instead.
                if (!isDestroyed && !isFinishing) {
                    Logger.debug(tag, "onPlayerRenderVideoFirstFrame")
                    Logger.debug("live_log", "onPlayerRenderVideoFirstFrame:")
                    // Later first-frame callbacks return here, so coin charging, history loading,
                    // timers and the connect report happen once.
                    if (isVideoFirstFrame) {
                        return
                    }
                    isVideoFirstFrame = true
                    matchConsumeCoin()
                    val text = findViewById<EditText>(R.id.edit_fake)
                    text?.clickAction {
                        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(text.windowToken, 0)
                    }
                    val view = findViewById<RecyclerView>(R.id.live_chat_list)
                    // Expects the chat list adapter to be a LiveChatAdapter; any other adapter
                    // type makes this cast throw.
                    view?.adapter?.let {
                        (it as LiveChatAdapter).clearAllData()
                    }
                    getPresenter().loadHistory(currentData?.userType ?: "", true)
                    CommonConfig.getInstance().isInVideoCall = true
                    liveStartTime = System.currentTimeMillis()
                    hasConnected = true
                    logVideoCallStart(Tasks.VIDEO_MATCHX_CALL_START)
                    showLiveLayout()
                    cancelLeaveTimer()
                    startCountTime()
                    // Posted to the UI thread, unlike the other timer calls here.
                    ThreadUtils.runOnUiThread { startHuntOutTimer() }
                    requestPlayStart()
                    // Reset so only subZego sets a future preview deadline; with 0, the deadline
                    // checks in other callbacks always see it as passed.
                    subZegoStartTime = 0
                    // realZego leaves the room after a fixed 60000 ms (60 s); payZego only records
                    // a start time and starts no timer.
                    stopPage = CallingStateKeys.calling
                    // Each play type starts its own timer once the remote video shows
                    when (currentPlayType) {
                        "subZego" -> {
                            // Deadline is first frame plus matchPlaySec, e.g. 30 s gives now +
                            // 30000 ms; a missing value gives 0, so it is already due.
                            subZegoStartTime = System.currentTimeMillis() + (currentData?.matchPlaySec ?: 0) * 1000L
                            blueTip = "freeTip"
                            startTimer((currentData?.matchPlaySec ?: 0) * 1000L) {
                                showBlur()
                                stopPullStream()
                            }
                        }
                        "freeZego" -> {
                            zegoStartTime = System.currentTimeMillis()
                            blueTip = "freeTip"
                            startTimer((currentData?.matchPlaySec ?: 0) * 1000L) {
                                showBlur()
                                stopPullStream()
                            }
                        }
                        "realZego" -> startTimer(60000L) { leaveLiveRoom() }
                        "payZego" -> zegoStartTime = System.currentTimeMillis()
                    }
                    val jsonObject = JSONObject()
                    // Only printed on failure, so a bad field never blocks the call.
                    try {
                        jsonObject.put("task_action", "CONNECT_STATUS")
                        jsonObject.put("task_result", "success")
                        jsonObject.put("source_channel", AppUserStore.sourceChannel)
                        jsonObject.put("library", currentPlayType)
                        // 0 marks a free call, 1 a charged one.
                        jsonObject.put("if_charge", if (getIsFree()) 0 else 1)
                        jsonObject.put("roomid", currentData?.roomInfo?.roomId ?: "")
                        jsonObject.put("streamid", currentData?.roomInfo?.streamId ?: "")
                        jsonObject.put("streamid_other", currentData?.roomInfo?.hisStreamId ?: "")
                        // org.json removes a key when put with null, so a missing girlId leaves
                        // author_id_str out of the report.
                        jsonObject.put("author_id_str", currentData?.girlId)
                        jsonObject.put(LogKeys.freeMatchKey, currentData?.freeMatch ?: false)
                        EventReporter.getInstance().report(Tasks.ZEGO, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Skips the pause and room logout below, which are only for a finishing
                    // screen.
                    return
                }
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }

            override fun onIMRecvCustomCommand(
                roomID: String?, fromUser: ZegoUser?,
                command: String?
            ) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)

                Logger.debug("live_log", "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
                ToastUtils.showIfEnabled(command ?: "")
                handleCustomCommand(command)
            }

            override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
                super.onPlayerQualityUpdate(streamID, quality)
                // Levels whose value is at or above BAD's show the network toast; the publisher
                // callback applies the same rule.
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
                Logger.debug(tag, "onRoomUserUpdate")
                Logger.debug("live_log", "onRoomUserUpdate:" + "roomID = " + roomID + ", " + "updateType = " + updateType)
                val count = userList.size
                for (index in 0 until count) {
                    Logger.debug(
                        "live_log",
                        "userID = " + userList[index].userID + ", " + "userName = " + userList[index].userName
                    )
                }
                // Only an ADD with users counts as a join and clears hasHungOut; any other update,
                // including an empty ADD, leaves the room.
                if (updateType === ZegoUpdateType.ADD && userList.isNotEmpty()) {
                    hasHungOut = false
                    getPresenter()?.loadHistory(currentData?.userType ?: "", true)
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
                Logger.debug(tag, "onRoomStreamUpdate")
                Logger.debug(tag, "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType")
                if (streamList != null) {
                    for (index in 0 until streamList.size) {
                        Logger.debug(tag, "streamID = " + streamList[index].streamID)
                    }
                }
                // Only stream removal in subZego calls is handled; added streams are just logged.
                if (updateType === ZegoUpdateType.DELETE) {
                    if (currentPlayType == "subZego") {
                        // The common timer is cancelled first, so the preview timer can't also
                        // fire after this branch acts.
                        cancelCommonTimer()
                        val dateTime = System.currentTimeMillis()
                        if (subZegoStartTime > dateTime) {
                            // Preview time not yet over: only blur
                            showBlur()
                        } else {
                            // Once hung out, the room has already been handled, so nothing more is
                            // done.
                            if (hasHungOut) return
                            showBlur()
                            stopPullStream()
                            logOutRoom("blurSec")
                        }
                    }
                }
            }
        }
        // The handler is kept here and also handed to the shared config so the main screen can
        // install it.
        eventHandler = handler

        // 传递回调引用给主界面设置
        CommonConfig.getInstance().zegoEventHandler = handler
    }
}
