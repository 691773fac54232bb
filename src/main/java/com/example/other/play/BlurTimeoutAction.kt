/*
 * Shows the blur, then ends the clip by stopping the player and calling the shared
 * AutoCompleteListener's onAutoComplete directly, either at once or after the bean's blurSec
 * seconds.
 */
package com.example.other.play

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ThreadUtils
import com.example.config.Logger
import com.example.other.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlin.jvm.internal.Ref

internal class BlurTimeoutAction(
    private val activity: PlayVideoNewActivity,
    private val gsySampleCallBack: Ref.ObjectRef<AutoCompleteListener>
) : () -> Unit {

    override fun invoke() {
        activity.showBlur()
        val blurSec = activity.currentBean?.blurSec ?: 0
        if (blurSec > 0) {
            // Kept in the activity's stopPlayRunnable while pending and cleared once it runs; a
            // blurSec of 5 posts it 5000 ms ahead.
            activity.stopPlayRunnable = Runnable {
                Logger.e(PlayVideoNewActivity.tag, "mock_stream_camera.release()")
                activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
                GSYVideoManager.instance().stop()
                gsySampleCallBack.element.onAutoComplete(activity.currentBean?.video?.playUrlList?.get(0), null)
                activity.stopPlayRunnable = null
            }
            activity.stopPlayRunnable?.let { ThreadUtils.postDelayed(it, blurSec * 1000L) }
        } else if (blurSec == 0) {
            activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
            GSYVideoManager.instance().stop()
            gsySampleCallBack.element.onAutoComplete(activity.currentBean?.video?.playUrlList?.get(0), null)
        }
    }
}
