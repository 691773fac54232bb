/*
 * Covers the screen with the blur, then opens the special popup.
 */
package com.brasabex.video.live.live

class BlurSpecialPopAltAction(
    private val activity: LiveActivityMatchX
) : () -> Unit {

    override fun invoke() {
        activity.showBlur()
        activity.showSpecialPop()
    }
}
