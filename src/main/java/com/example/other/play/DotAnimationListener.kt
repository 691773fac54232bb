/*
 * Shows the activity's dot animation when the dots start and hides it with GONE when they end.
 */
package com.example.other.play

import android.view.View
import com.example.config.BaseRequestListener

class DotAnimationListener(
    private val activity: PlayVideoNewActivity
) : BaseRequestListener.DotAnimationCallback {
    override fun onDotsStart() {
        // 0 is the value of View.VISIBLE.
        activity.dotAnimationSetVisibility(0)
    }

    override fun onDotsEnd() {
        activity.dotAnimationSetVisibility(View.GONE)
    }
}
