/*
 * Hides the gift animation layout when the translate animation ends, then cancels and resets that
 * animation so it starts fresh next time.
 */
package com.example.other.pkcall

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.other.R

class GiftAnimEndListener(val fragment: PKCallFragment, val animation: TranslateAnimation) : Animation.AnimationListener {
    override fun onAnimationRepeat(p0: Animation?) {

    }

    override fun onAnimationStart(p0: Animation?) {

    }

    override fun onAnimationEnd(p0: Animation?) {
        // requireView throws if the fragment has no view by then.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.gift_anim_layout)?.visibility = View.GONE
        animation.cancel()
        animation.reset()
    }


}
