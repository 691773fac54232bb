/*
 * When invoked as a no-argument callback, it pauses the player, shows the blur and opens the
 * per-video-call purchase pop.
 */
package com.example.other.play

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.other.R

internal class BlurBuyPopAction(
    private val activity: PlayVideoNewActivity
) : () -> Unit {

    override fun invoke() {
        activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
        activity.showBlur()
        activity.showBuyPop("coinsPerVideoCall", 1, true, true)
    }
}
