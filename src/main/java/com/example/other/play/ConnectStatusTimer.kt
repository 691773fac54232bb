/*
 * A countdown with one-second ticks that acts only when it expires, and its ticks do nothing. If
 * the activity still has no user at expiry, it reports a CONNECT_STATUS failure event carrying the
 * call type, charge flag, room, stream, channel and author details. It then stops the call, pauses
 * the stream, logs out of the room with connectTimeout and finishes the activity, in that order.
 */
package com.example.other.play

import analytics.AnalyticsManager
import analytics.LogKeys
import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.example.config.log.umeng.log.SensorsLogConst
import app.constants.CallStatus
import org.json.JSONObject

class ConnectStatusTimer(
    millisInFuture: Long,
    private val mActivity: PlayVideoNewActivity
) : CountDownTimer(millisInFuture, 1000) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        // Once a user is present, expiry does nothing and the call is left running.
        if (mActivity.hasUser) {
            return
        }
        val properties = JSONObject()
        try {
            properties.put("task_action", "CONNECT_STATUS")
            properties.put("task_result", "fail")
            properties.put("library", mActivity.videoCallType)
            // A free call gives 0 and a charged call gives 1.
            properties.put("if_charge", if (mActivity.checkIsFree()) 0 else 1)
            properties.put("roomid", mActivity.roomId)
            properties.put("streamid", mActivity.streamId)
            properties.put("streamid_other", mActivity.hisStreamId)
            properties.put("source_channel", mActivity.sourceChannel)
            properties.put("author_id_str", mActivity.udid)
            properties.put(
                LogKeys.freeMatchKey,
                mActivity.currentBean?.freeMatch ?: false
            )
            AnalyticsManager.getInstance()
                .reportEvent(SensorsLogConst.Tasks.ZEGO, properties)
        } catch (e: Exception) {
            // A failure while building or sending the event is only printed, and the teardown
            // below still runs.
            e.printStackTrace()
        }
        mActivity.stopVideoCall()
        mActivity.pauseStream()
        mActivity.logOutRoom(CallStatus.connectTimeout)
        mActivity.finish()
    }
}
