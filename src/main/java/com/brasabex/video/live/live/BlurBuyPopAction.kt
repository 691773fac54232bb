/*
 * Pauses the camera stream player, covers the screen with the blur, then opens the purchase popup
 * keyed on coinsPerVideoCall.
 */
package com.brasabex.video.live.live

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.brasabex.video.live.R

class BlurBuyPopAction(
    private val activity: LiveActivityMatchX
) : () -> Unit {

    override fun invoke() {
        val gsyVideoPlayer = activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
        gsyVideoPlayer?.onVideoPause()
        activity.showBlur()
        activity.showBuyPop("coinsPerVideoCall", 1, true)
    }
}
