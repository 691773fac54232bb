package com.example.other.author

import android.view.View
import android.widget.ImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaCallback as b_2

class GuardSvgaCallback(
    private val svgaView: SVGAImageView,
    private val fragment: AuthorFragment
) : b_2 {
    /**
     * Frame progress and c are not acted on; only a changes visibility.
     */
    override fun b(frame: Int, percentage: Double) {}

    override fun c() {}

    // Playback finished: hide the animation and show the static guard icon
    override fun a() {
        // INVISIBLE rather than GONE keeps the view's layout space.
        svgaView.visibility = View.INVISIBLE
        svgaView.h()
        fragment.view!!.findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
    }

    override fun onPause() {}
}
