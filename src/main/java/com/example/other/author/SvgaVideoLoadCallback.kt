/*
 * Parse result handler for the guard SVGA animation. On success it shows the view and plays the
 * animation once from frame 0; on error it hides the view and shows the static guard icon instead.
 */
package com.example.other.author

import android.view.View
import android.widget.ImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaVideoLoadCallback(
    private val svgaView: SVGAImageView,
    private val fragment: AuthorFragment
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaView.visibility = View.VISIBLE
        // One loop lets playback end instead of repeating.
        svgaView.setLoops(1)
        svgaView.videoItem = videoItem
        // The true argument starts playback after jumping to the first frame.
        svgaView.stepToFrame(0, true)
    }

    override fun onError() {
        svgaView.visibility = View.INVISIBLE
        fragment.view?.findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
    }
}
