/*
 * Playback listener for the guard SVGA animation: when it finishes, it hides and clears the
 * animation view and hides follow_cl. It then either hides the video-call and guard areas when the
 * girl has a positive guard expiry, or asks the dialog to show its guard button.
 */
package com.example.other.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.model.Girl
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback

class GuardAnimationCallback internal constructor(
    private val svgaView: SVGAImageView,
    private val dialog: LiveRoomProfileBottomSheetDialog,
    private val girl: Girl?
) : SVGACallback {
    override fun onFinished() {
        svgaView.visibility = View.INVISIBLE
        svgaView.clear()
        dialog.view!!.findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility =
            View.GONE
        if (girl!!.loveInfo?.guardExpireDays.isNullOrEmpty().not()) {
            val guardExpireDays = girl.loveInfo!!.guardExpireDays!!
            // For example "3" hides both areas and returns, while "0", empty or null falls through
            // to showGuardBtn; a non-numeric string makes toInt throw.
            if (guardExpireDays.toInt() > 0) {
                dialog.view!!.findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility =
                    View.GONE
                dialog.view!!.findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility =
                    View.GONE
                return
            }
        }
        dialog.showGuardBtn()
    }

    override fun onPause() {}
    override fun onRepeat() {}
    override fun onStep(p0: Int, p1: Double) {}
}
