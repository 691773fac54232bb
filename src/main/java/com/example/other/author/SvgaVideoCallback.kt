/*
 * Completion handler for parsing an SVGA animation. On success it shows the view and plays the
 * parsed animation once from frame 0. On error it hides the view and applies the same follow,
 * video call and guard layout updates that GuardVisibilityCallback makes after playback ends.
 */
package com.example.other.author

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaVideoCallback(
    private val view: SVGAImageView,
    private val fragment: AuthorFragment
) : SVGAParser.ParseCompletion {

    override fun onError() {
        view.visibility = View.INVISIBLE
        val root = fragment.view ?: return
        val followCl = root.findViewById<ConstraintLayout>(R.id.follow_cl)
        followCl?.visibility = View.GONE
        val girl = fragment.presenter.author
        val guardExpire = girl?.loveInfo?.guardExpireDays
        // Remaining guard days hide the video call and guard buttons
        if (!guardExpire.isNullOrEmpty() && guardExpire.toInt() > 0) {
            root.findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.GONE
            root.findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
            return
        }
        fragment.showGuardBtn()
    }

    override fun onComplete(item: SVGAVideoEntity) {
        view.visibility = View.VISIBLE
        view.loops = 1
        view.setVideoItem(item)
        // Passing true starts playback from the first frame rather than only showing it.
        view.stepToFrame(0, true)
    }
}
