/*
 * Glide target that puts each loaded bitmap straight into the given ImageView.
 */
package com.example.other.chat.detail

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class AvatarBitmapTarget(
    private val imageView: ImageView
) : SimpleTarget<Bitmap>() {
    /**
     * The transition is ignored, so there is no animation.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
