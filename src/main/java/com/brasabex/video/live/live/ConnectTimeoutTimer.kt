/*
 * Guards the connection phase of a live call with a countdown that ticks once per second. Each
 * tick cancels the activity's startLeaveTimer once hasConnected is true. On expiry without a
 * connection it stops the call, pauses the stream, leaves the room and reloads the screen, then
 * reports a CONNECT_STATUS fail event.
 */
package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys
import com.example.config.log.umeng.log.SensorsLogConst
import org.json.JSONObject

class ConnectTimeoutTimer(millisInFuture: Long, private val liveActivity: LiveActivityMatchX) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        // A connection arrived before expiry, so there is no teardown and no failure report.
        if (liveActivity.hasConnected) {
            return
        }
        // Teardown sits outside the try, so an error while building the event cannot leave the
        // call open.
        liveActivity.stopVideoCall()
        liveActivity.pauseStream()
        liveActivity.logOutRoom(liveActivity.currentData?.roomInfo?.roomId)
        liveActivity.initLoading()
        //连接结果 连接失败
        //参数名     描述
        //task_action     当前执行的任务 CONNECT_STATUS
        //task_result     状态 fail
        //roomid  房间id
        //library     播放器
        //if_charge   是否收费
        //author_id_str   姑娘id
        val jsObjectLog = JSONObject()
        try {
            jsObjectLog.put("task_action", "CONNECT_STATUS")
            jsObjectLog.put("task_result", "fail")
            // Missing room or stream ids are logged as empty strings; org.json drops
            // streamid_other and author_id_str when they are null.
            jsObjectLog.put("roomid", liveActivity.currentData?.roomInfo?.roomId ?: "")
            jsObjectLog.put("library", liveActivity.getCurrentPlayType())
            jsObjectLog.put("streamid", liveActivity.currentData?.roomInfo?.streamId ?: "")
            // if_charge is 0 for a free call and 1 otherwise.
            jsObjectLog.put("if_charge", if (liveActivity.getIsFree()) 0 else 1)
            jsObjectLog.put("streamid_other", liveActivity.currentData?.roomInfo?.hisStreamId)
            jsObjectLog.put("author_id_str", liveActivity.currentData?.girlId)
            jsObjectLog.put(LogKeys.freeMatchKey, liveActivity.currentData?.freeMatch ?: false)
            AnalyticsManagerHolder.getManager().reportEvent(
                SensorsLogConst.Tasks.ZEGO,
                jsObjectLog
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        if (liveActivity.hasConnected) {
            liveActivity.startLeaveTimer?.cancel()
        }
    }
}
