/*
 * Updates the iv_hd_sd icon when the HD/SD animation ends, using the activity's current Zego
 * stream type. BIG gets icon_hd and any other type gets icon_sd. Start and repeat events are
 * ignored.
 */
package com.example.other.play

import android.view.animation.Animation
import android.widget.ImageView
import com.example.other.R
import im.zego.zegoexpress.constants.ZegoVideoStreamType

class HdSdAnimationListener(
    private val activity: PlayVideoNewActivity
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * The icon is set on end rather than start, so it changes only after the animation has run.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (activity.getZegoVideoStreamType() == ZegoVideoStreamType.BIG) {
            val imageView = activity.findViewById<ImageView>(R.id.iv_hd_sd)
            // If the view is missing, the icon is skipped with no error.
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_hd)
            }
        } else {
            val imageView = activity.findViewById<ImageView>(R.id.iv_hd_sd)
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_sd)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
