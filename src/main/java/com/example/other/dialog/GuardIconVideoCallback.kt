/*
 * Parse listener for the guard icon SVGA file: a parsed animation is made visible and played once
 * from frame 0. A parse error instead hides the animation view and shows the static guard_iv image
 * right away.
 */
package com.example.other.dialog

import android.view.View
import android.widget.ImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class GuardIconVideoCallback internal constructor(
    private val svgaView: SVGAImageView,
    private val dialog: LiveRoomProfileBottomSheetDialog
) : SVGAParser.ParseCompletion {
    override fun onError() {
        svgaView.visibility = View.INVISIBLE
        dialog.view!!.findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaView.visibility = View.VISIBLE
        svgaView.loops = 1
        svgaView.setVideoItem(videoItem)
        svgaView.stepToFrame(0, true)
    }
}
