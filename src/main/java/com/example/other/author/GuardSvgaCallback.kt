/*
 * SVGA playback listener for the guard animation. When playback ends it swaps the animation view
 * for the static guard icon; step, repeat and pause events are ignored.
 */
package com.example.other.author

import android.view.View
import android.widget.ImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback

class GuardSvgaCallback(
    private val svgaView: SVGAImageView,
    private val fragment: AuthorFragment
) : SVGACallback {
    override fun onStep(frame: Int, percentage: Double) {}

    override fun onRepeat() {}

    // Playback finished: hide the animation and show the static guard icon
    override fun onFinished() {
        // INVISIBLE, not GONE, so the view keeps its layout space.
        svgaView.visibility = View.INVISIBLE
        svgaView.clear()
        fragment.view?.findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
    }

    override fun onPause() {}
}
