/*
 * Acts as an Animator listener that, when the animation ends, hides a RelativeLayout and closes
 * the SwitchPayPopup held in a shared Ref. Cancel only logs, and start and repeat do nothing.
 */
package com.example.PopuWindows

import android.animation.Animator
import android.view.View
import android.widget.RelativeLayout
import com.example.config.Logger
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/**
 * Hides the layout and closes the popup after the animation ends.
 */
class PopuWindowsHintAnimatorListener(
    private val layout: RelativeLayout?,
    private val popupRef: Ref.ObjectRef<SwitchPayPopup?>
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        Logger.d(PopuWindowsHint.getTag(), "onAnimationCancel: ")
    }

    override fun onAnimationEnd(it: Animator) {
        // The work is posted to the layout's queue, so the hide and close run after this callback
        // returns. With a null layout nothing is posted, and the popup is not closed.
        this.layout?.post {
            layout?.visibility = View.GONE
            layout?.alpha = 0.01f
            popupRef.element?.close()
        }
        Logger.d(PopuWindowsHint.getTag(), "onAnimationEnd: ")
    }

    override fun onAnimationEnd(it: Animator, isReverse: Boolean) {
        Logger.d(PopuWindowsHint.getTag(), "onAnimationEnd2: ")
        // The inherited default forwards to the one-argument onAnimationEnd, so both end paths
        // hide and close.
        super.onAnimationEnd(it, isReverse)
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationStart(
        it: Animator,
        isReverse: Boolean
    ) {
        super.onAnimationStart(it, isReverse)
    }
}
