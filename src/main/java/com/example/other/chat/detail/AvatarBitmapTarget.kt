package com.example.other.chat.detail

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

/**
 * The ImageView is read from the ref when the bitmap arrives, so a later reassignment is the one
 * updated.
 */
class AvatarBitmapTarget(
    private val imageViewRef: Ref.ObjectRef<ImageView>
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageViewRef.element.setImageBitmap(resource)
    }
}
