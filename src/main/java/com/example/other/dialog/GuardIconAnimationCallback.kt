/*
 * Playback listener for the guard icon SVGA animation: once it finishes, the animation view is
 * hidden and cleared and the static guard_iv image is shown in its place.
 */
package com.example.other.dialog

import android.view.View
import android.widget.ImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback

class GuardIconAnimationCallback internal constructor(
    private val svgaView: SVGAImageView,
    private val dialog: LiveRoomProfileBottomSheetDialog
) : SVGACallback {
    override fun onFinished() {
        svgaView.visibility = View.INVISIBLE
        svgaView.clear()
        dialog.view!!.findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
    }

    override fun onPause() {}
    override fun onRepeat() {}
    override fun onStep(p0: Int, p1: Double) {}
}
