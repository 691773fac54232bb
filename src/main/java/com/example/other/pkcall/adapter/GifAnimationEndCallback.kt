/*
 * When the drawable's animation ends, folds the given row away by setting its height to zero and
 * assigning the params back so the view lays out again.
 */
package com.example.other.pkcall.adapter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class GifAnimationEndCallback(private val itemView: View) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        itemView.layoutParams = layoutParams
    }
}
