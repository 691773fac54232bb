/*
 * Parse listener for the guard SVGA file: on success it shows the view and plays the animation
 * once from frame 0. On a parse error it skips the animation and applies the same end state as
 * GuardAnimationCallback.onFinished, except that the view is not cleared.
 */
package com.example.other.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.model.Girl
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class GuardAnimationEndCallback internal constructor(
    private val svgaView: SVGAImageView,
    private val dialog: LiveRoomProfileBottomSheetDialog,
    private val girl: Girl
) : SVGAParser.ParseCompletion {
    override fun onError() {
        svgaView.visibility = View.INVISIBLE
        dialog.view!!.findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility =
            View.GONE
        if (girl.loveInfo?.guardExpireDays.isNullOrEmpty().not()) {
            val guardExpireDays = girl.loveInfo!!.guardExpireDays!!
            // A positive expiry keeps video_call_cl and guard_cl hidden and skips showGuardBtn; a
            // zero, negative, empty or null value shows the guard button instead.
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

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaView.visibility = View.VISIBLE
        svgaView.loops = 1
        svgaView.setVideoItem(videoItem)
        svgaView.stepToFrame(0, true)
    }
}
