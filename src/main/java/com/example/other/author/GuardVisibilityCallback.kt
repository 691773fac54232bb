/*
 * SVGA playback callback. When the animation finishes, it hides and clears the view and hides the
 * follow layout. If the author has guard days left, it hides the video call and guard layouts;
 * otherwise it asks the fragment to show its guard button. Pause, step and repeat events are
 * ignored.
 */
package com.example.other.author

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback

class GuardVisibilityCallback(
    private val view: SVGAImageView,
    private val fragment: AuthorFragment
) : SVGACallback {

    override fun onPause() {}

    override fun onFinished() {
        view.visibility = View.INVISIBLE
        view.clear()
        // Nothing to update once the fragment's view is gone.
        val root = fragment.view ?: return
        val followCl = root.findViewById<ConstraintLayout>(R.id.follow_cl)
        followCl?.visibility = View.GONE
        val girl = fragment.presenter.author
        // For example, "5" hides both layouts, while null, "" or "0" falls through to
        // showGuardBtn.
        val guardExpire = girl?.loveInfo?.guardExpireDays
        // Remaining guard days hide the video call and guard buttons
        if (!guardExpire.isNullOrEmpty() && guardExpire.toInt() > 0) {
            fragment.view!!.findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.GONE
            fragment.view!!.findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
            return
        }
        fragment.showGuardBtn()
    }

    override fun onStep(frame: Int, percentage: Double) {}

    override fun onRepeat() {}
}
