/*
 * Reacts to player events for the live call. On prepare it marks video as playing, sets muting and
 * reveals the stream views. On completion it logs the call end, shows the popups for the call
 * type, makes the blur fully opaque and saves the match to call history. GiftTipAction also calls
 * onAutoComplete directly to end a call.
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

class VideoPlayCallback(
    private val activity: LiveActivityMatchX
) : GSYSampleCallBack() {

    override fun onAutoComplete(s: String?, vararg objects: Any?) {
        super.onAutoComplete(s, *objects)
        Logger.e(LiveActivityMatchX.tag, "onAutoComplete")
        activity.logVideoCallEnd(CallEndReasonCode.autoComplete(), SensorsLogConst.Tasks.VIDEO_MATCHX_CALL_END)
        val videoCallType = activity.videoCallType
        // Free calls get the ranking, finish tip and special popups; payVideo and every other type
        // get only the rate dialog.
        if ("freeVideo" == videoCallType) {
            activity.showFreeMatchRankingPop(false)
            activity.showFreeFinishTipPop()
            activity.showSpecialPop()
        } else if ("payVideo" == videoCallType) {
            activity.showRateGirlDialog(false)
        } else {
            activity.showRateGirlDialog(false)
        }
        val liveBlur = activity.findViewById<ImageView>(R.id.live_blur)
        // Alpha 1 makes the blur image fully opaque over the ended stream.
        liveBlur?.setAlpha(1f)
        activity.saveRandomMatchCallHistory()
    }

    override fun onPlayError(s: String?, vararg objects: Any?) {
        super.onPlayError(s, *objects)
    }

    override fun onPrepared(s: String?, vararg objects: Any?) {
        Logger.e(LiveActivityMatchX.tag, "onPrepared")
        super.onPrepared(s, *objects)
        CommonConfig.getInstance().setVideoPlaying(true)
        val currentData = activity.currentData
        // Mute the player unless the call is with a chat girl
        if ("chatGirl" == currentData?.getUserType()) {
            GSYVideoManager.instance().setNeedMute(false)
        } else {
            GSYVideoManager.instance().setNeedMute(true)
        }
        // The connecting flag is raised only here, once the player is prepared.
        activity.isConnecting = true
        val liveLayout = activity.findViewById<ConstraintLayout>(R.id.live_layout)
        liveLayout?.setVisibility(View.VISIBLE)
        val cameraNetworkStreamVideo = activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
        cameraNetworkStreamVideo?.setVisibility(View.VISIBLE)
    }
}
