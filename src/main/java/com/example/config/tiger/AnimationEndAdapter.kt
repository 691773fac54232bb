/*
 * Animator listener whose end callback only forwards to the base adapter, so it adds no behaviour.
 */
package com.example.config.tiger

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndAdapter internal constructor() : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
