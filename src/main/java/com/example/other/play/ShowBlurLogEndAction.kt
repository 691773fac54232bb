/*
 * Shows the blur, logs the call end with CallEndReasonCode.reasonCode, then shows the special
 * popup.
 */
package com.example.other.play

import analytics.CallEndReasonCode

internal class ShowBlurLogEndAction(private val activity: PlayVideoNewActivity) : () -> Unit {
    override fun invoke() {
        activity.showBlur()
        activity.logVideoCallEnd(CallEndReasonCode.reasonCode)
        activity.showSpecialPop()
    }
}
