package com.brasabex.video.live.live

import analytics.EventReporter
import analytics.LogKeys
import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.example.config.log.umeng.log.SensorsLogConst
import org.json.JSONObject

class ConnectTimeoutTimer(
    second: Long,
    private val activity: LiveActivityMatchX
) : CountDownTimer(second, 1000) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Checked every second; once connected, startLeaveTimer is cancelled on each tick.
        if (activity.hasConnected) {
            activity.startLeaveTimer?.cancel()
        }
    }

    override fun onFinish() {
        val playData: JSONObject
        // No connection in time: leave the room, retry matching and report the failure
        if (!activity.hasConnected) {
            // Cleanup runs before the report, so a failed report never blocks the retry.
            activity.stopVideoCall()
            activity.pauseStream()
            activity.logOutRoom(activity.currentData?.roomInfo?.roomId)
            activity.initLoading()

            playData = JSONObject()

            // Any exception while building or sending the report is printed and swallowed.
            try {
                playData.put("task_action", "CONNECT_STATUS")
                playData.put("task_result", "fail")
                // Missing ids are sent as empty strings so the keys are always present.
                playData.put("roomid", activity.currentData?.roomInfo?.roomId ?: "")
                playData.put("library", activity.currentPlayType)
                playData.put(
                    "streamid",
                    activity.currentData?.roomInfo?.streamId ?: ""
                )
                // if_charge is 0 for free calls and 1 otherwise.
                playData.put(
                    "if_charge",
                    if (activity.getIsFree()) 0 else 1
                )
                playData.put(
                    "streamid_other",
                    activity.currentData!!.roomInfo?.hisStreamId
                )
                playData.put(
                    "author_id_str",
                    activity.currentData?.girlId
                )
                // freeMatch defaults to false when there is no current data.
                playData.put(LogKeys.freeMatchKey(), activity.currentData?.freeMatch ?: false)
                EventReporter.instance.reportTask(SensorsLogConst.Tasks.ZEGO, playData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
