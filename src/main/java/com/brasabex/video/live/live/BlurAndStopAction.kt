/*
 * Runs as a no-argument function that, in order, sets the giftTip blur tip, blurs the screen and
 * halts playback. It then reports auto-completion to the match listener.
 */
package com.brasabex.video.live.live

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.model.VideoCallBean
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.GSYVideoManager

internal class BlurAndStopAction(
    private val activity: LiveActivityMatchX,
    private val matchListener: MatchVideoListener,
    private val videoBean: VideoCallBean.VideoBean?
) : () -> Unit {
    override fun invoke() {
        activity.setBlueTip("giftTip")
        activity.showBlur()
        activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
        GSYVideoManager.instance().stop()
        // Passes null when videoBean is null or has no play URLs.
        matchListener.onAutoComplete(videoBean?.playUrlList?.firstOrNull(), null)
    }
}
