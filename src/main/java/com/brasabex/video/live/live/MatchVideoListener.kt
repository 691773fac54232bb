/*
 * Reacts to player events during a match call. When playback completes, it logs the call end,
 * chooses the follow-up dialog from videoCallType, makes the blur image opaque and saves the call
 * to history. When the video is prepared, it records that in CommonConfig, sets muting from the
 * girl's userType and shows the live layout and the stream view. Errors are only passed on to the
 * base class.
 */
package com.brasabex.video.live.live

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.CallEndReasonCode
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.log.umeng.log.SensorsLogConst
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * GSYSampleCallBack for video calling.
 * Handles: complete, prepared, error.
 */
class MatchVideoListener(private val activity: LiveActivityMatchX) : GSYSampleCallBack() {

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        super.onAutoComplete(url, *objects)
        Logger.e(LiveActivityMatchX.tag, "onAutoComplete")
        
        // A positive consumeCount logs under the chat call-end task, and zero or below logs under
        // the matchX task.
        if (activity.consumeCount > 0) {
            activity.logVideoCallEnd(CallEndReasonCode.reason, SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END)
        } else {
            activity.logVideoCallEnd(CallEndReasonCode.reason, SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_END)
        }
        
        // For example, "payVideo" with consumeCount 0 shows the ranking pop, and with 2 it shows
        // the rating dialog; any other type, or none, always rates.
        when (activity.videoCallType) {
            "freeVideo" -> activity.showFreeMatchRankingPop(true)
            "payVideo" -> {
                if (activity.consumeCount > 0) {
                    activity.showRateGirlDialog(false)
                } else {
                    activity.showFreeMatchRankingPop(true)
                }
            }
            else -> activity.showRateGirlDialog(false)
        }
        
        activity.findViewById<ImageView>(R.id.live_blur)?.alpha = 1f
        activity.saveRandomMatchCallHistory()
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        super.onPlayError(url, *objects)
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        Logger.e(LiveActivityMatchX.tag, "onPrepared")
        super.onPrepared(url, *objects)
        CommonConfig.instance.setVideoPrepared(true)
        // Only userType "chatGirl" plays with sound; any other value, including a null
        // currentData, plays muted.
        if ("chatGirl" == activity.currentData?.userType) {
            GSYVideoManager.instance().setNeedMute(false)
        } else {
            GSYVideoManager.instance().setNeedMute(true)
        }
        // isConnecting is set before the views appear; each view lookup is null-safe, so a missing
        // view is skipped.
        activity.isConnecting = true
        activity.findViewById<ConstraintLayout>(R.id.live_layout)?.visibility = View.VISIBLE
        activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.visibility = View.VISIBLE
    }
}
