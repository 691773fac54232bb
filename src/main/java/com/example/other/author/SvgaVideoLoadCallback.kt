package com.example.other.author

import android.view.View
import android.widget.ImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import ja.g_2
import svga.SvgaVideoItem as j_2

class SvgaVideoLoadCallback(
    private val svgaView: SVGAImageView,
    private val fragment: AuthorFragment
) : g_2.d_2 {
    override fun b(videoItem: j_2) {
        svgaView.visibility = View.VISIBLE
        // Plays once; the loop count is set before the item is assigned.
        svgaView.setLoops(1)
        svgaView.videoItem = videoItem
        svgaView.w(0, true)
    }

    /**
     * Same fallback as GuardSvgaCallback: the static guard icon replaces the animation.
     */
    override fun a() {
        svgaView.visibility = View.INVISIBLE
        fragment.view!!.findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
    }
}
