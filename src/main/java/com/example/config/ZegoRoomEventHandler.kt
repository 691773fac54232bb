/*
 * Receives Zego Express engine callbacks and turns room errors, room state changes and custom
 * commands into app reactions through CommonConfig.instance. Error codes are checked against
 * CommonConfig's code sets. Codes in primaryIds are reported to SensorsLogReporter, and codes in
 * tertiaryIds raise a recharge popup. Room state changes update the banner text, the current tag
 * and the first-launch flag. The popup is rate-limited by a timestamp in the companion object, so
 * every handler instance shares the same limit.
 */
package com.example.config

import analytics.SensorsLogReporter
import analytics.StatisticsEvent
import com.example.PopuWindows.PopuWindowsHint
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

class ZegoRoomEventHandler : IZegoEventHandler() {
    override fun onDebugError(errorCode: Int, funcName: String?, info: String?) {
        super.onDebugError(errorCode, funcName, info)
        val msg = "onDebugError: $errorCode funcName:$funcName info:$info"
        Logger.d("live_log3",msg)
        // The three checks are independent, so one error code can trigger the logout retry, the
        // popup and the report together.
        if(1002062 == errorCode){
            CommonConfig.instance.retryLogoutRoom()
        }
        if (CommonConfig.instance.tertiaryIds.contains(errorCode)) {
            showRechargeHint()
        }
        if (CommonConfig.instance.primaryIds.contains(errorCode)) {
            SensorsLogReporter.reportRoomTaskResult(
                CommonConfig.instance.streamTitle,
                StatisticsEvent.roomStateError(),
                msg
            )
        }
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
        super.onPublisherQualityUpdate(streamID, quality)
    }

    override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
        super.onPlayerQualityUpdate(streamID, quality)
    }

    override fun onIMRecvCustomCommand(
        roomID: String?,
        fromUser: ZegoUser?,
        command: String?
    ) {
        super.onIMRecvCustomCommand(roomID, fromUser, command)
        Logger.d("live_log3","onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
        // The command is shown as a toast and then passed on unchanged, even when null, to
        // CommonConfig for handling.
        ToastUtils.showIfEnabled(command  ?: "")
        CommonConfig.instance.handleCustomCommand(command)
    }


    override fun onRoomStateUpdate(roomID: String?, state: ZegoRoomState?, errorCode: Int, extendedData: JSONObject?) {
        super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        val msg = "onRoomStateUpdate: roomID = $roomID, state = ${state.toString()}, errorCode = $errorCode,errorMsg:${CommonConfig.instance.indexToName.get(errorCode)}"
        Logger.d("live_log3", msg)
        val commonConfig = CommonConfig.instance
        when(state){
            ZegoRoomState.DISCONNECTED ->{
                // When streamTitle is null, the disconnected room is compared against
                // RoomDefaults.defaultRoomId instead.
                if(roomID == (CommonConfig.instance.streamTitle ?: RoomDefaults.defaultRoomId)){
                    CommonConfig.instance.setFirstLaunch2(false)
                    if (CommonConfig.instance.tertiaryIds.contains(errorCode)) {
                        showRechargeHint()
                    }
                }
                if(CommonConfig.instance.retryRoomId == roomID){
                    CommonConfig.instance.setBannerText("")
                }
                if (CommonConfig.instance.primaryIds.contains(errorCode)) {
                    SensorsLogReporter.reportRoomTaskResult(
                        roomID.toString(),
                        StatisticsEvent.roomStateError(),
                        "DISCONNECTED errorCode:${errorCode}"
                    )
                }
            }
            ZegoRoomState.CONNECTED ->{
                // The tag is set for every connected room, but the banner text is set only for
                // rooms other than streamTitle.
                if(CommonConfig.instance.streamTitle == roomID){
                    CommonConfig.instance.setFirstLaunch2(true)
                }
                CommonConfig.instance.setCurrentTag(roomID ?: "")
                if(commonConfig.streamTitle != roomID){
                    CommonConfig.instance.setBannerText(roomID ?: "")
                }
                SensorsLogReporter.reportRoomTaskResult(
                    roomID.toString(),
                    StatisticsEvent.roomStateConnected(),
                    ""
                )
            }
            else ->{

            }
        }
    }

    fun showRechargeHint() {
        val currentTimeMillis = System.currentTimeMillis()
        // 1 * 3 * 60 * 1000 is 180000 ms, so at most one popup appears every three minutes. The
        // timestamp is updated before the activity check, so a call made with no current activity
        // still starts a new window.
        if (currentTimeMillis - lastPopupTime > 1 * 3 * 60 * 1000) {
            lastPopupTime = currentTimeMillis
        } else {
            return
        }
        val hnavController = ActivityViewManager.currentActivity ?: return
        val msg = ActivityViewManager.appContext.resources.getString(R.string.pop_tips4)
        // The two callbacks passed are NoOpAction and ResetStateAction; ResetStateAction calls
        // CommonConfig.instance.loginRoom.
        val popup = PopuWindowsHint.showPopup(hnavController, msg, NoOpAction, ResetStateAction, cancelable = false)
        hnavController.window?.decorView?.let {
            try {
                // Any exception from showing the popup is printed and swallowed, so the engine
                // callback that triggered it does not fail.
                popup.showAt(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        //上次显示弹窗的时间
        private var lastPopupTime: Long = 0
    }
}
