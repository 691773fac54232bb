/*
 * Pauses the mock camera video, blurs the screen and opens the buy-coins popup with
 * coinsPerVideoCall, 1 and true.
 */
package com.brasabex.video.live.live

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.brasabex.video.live.R

internal class ShowBuyCoinsAction(private val activity: LiveActivityMatchX) : () -> Unit {
    override fun invoke() {
        // The ?. skips the pause when that view is not in the layout.
        activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
        activity.showBlur()
        activity.showBuyPop(
            "coinsPerVideoCall",
            1,
            true
        )
    }
}
