/*
 * A dot animation callback whose start and end handlers both do nothing.
 */
package com.example.other.play

import com.example.config.DotAnimationHelper

class EmptyPlayerListener : DotAnimationHelper.DotAnimationCallback {
    override fun onAnimationStart() {}
    override fun onAnimationEnd() {}
}
