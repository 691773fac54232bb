/*
 * Shows the gift tip and the blur, then ends the video call through the player callback, either at
 * once or after the configured blur seconds. The callback sits in a Ref.ObjectRef, so whatever
 * callback it holds when the stop runs is the one that gets onAutoComplete.
 */
package com.brasabex.video.live.live

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.model.VideoCallBean
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlin.jvm.internal.Ref

class GiftTipAction(
    private val activity: LiveActivityMatchX,
    private val callback: Ref.ObjectRef<VideoPlayCallback>,
    private val bean: VideoCallBean.VideoBean?
) : () -> Unit {

    override fun invoke() {
        activity.setBlueTip("giftTip")
        activity.showBlur()
        // A missing blurSec counts as 0; a negative value matches neither branch, leaving only the
        // tip and blur.
        val len = activity.currentData?.blurSec ?: 0
        if (len > 0) {
            activity.stopPlayRunnable = Runnable {
                stopAndAutoComplete(activity, callback, bean)
            }
            // For blurSec 5 the stop runs after 5000 ms; the runnable is kept on the activity.
            activity.stopPlayRunnable?.let { ThreadUtils.postDelayed(it, len * 1000L) }
        } else if (len == 0) {
            val gsyVideoPlayer = activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
            gsyVideoPlayer?.onVideoPause()
            GSYVideoManager.instance().stop()
            // The first play URL, or null, is passed as the completed URL.
            callback.element.onAutoComplete(
                if (bean != null && bean?.getPlayUrlList() != null)
                    bean?.getPlayUrlList()?.firstOrNull()
                else null, null)
        }
    }

    companion object {
        private fun stopAndAutoComplete(
            activity: LiveActivityMatchX,
            callback: Ref.ObjectRef<VideoPlayCallback>,
            bean: VideoCallBean.VideoBean?
        ) {
            Logger.e(LiveActivityMatchX.tag, "mock_stream_camera.release()")
            val gsyVideoPlayer = activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
            gsyVideoPlayer?.onVideoPause()
            GSYVideoManager.instance().stop()
            val callback = callback.element
            callback.onAutoComplete(
                if (bean != null && bean?.getPlayUrlList() != null)
                    bean?.getPlayUrlList()?.firstOrNull()
                else null, null)
            // Clears the stored runnable once it has run.
            activity.stopPlayRunnable = null
        }
    }
}
