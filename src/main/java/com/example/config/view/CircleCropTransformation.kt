package com.example.config.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to a circle, with a ring of borderWidth dp in borderColor round it when a width
 * is given.
 */
class CircleCropTransformation @JvmOverloads constructor(
    context: Context,
    borderWidth: Int = 0,
    private val borderColor: Int = 0
) : BitmapTransformation() {
    private val borderPx = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderPx <= 0f) return circle
        val canvas = Canvas(circle)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderPx
            color = borderColor
        }
        val size = minOf(circle.width, circle.height)
        canvas.drawCircle(circle.width / 2f, circle.height / 2f, (size - borderPx) / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID-$borderPx-$borderColor".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is CircleCropTransformation && other.borderPx == borderPx && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() * 31 + borderPx.hashCode() * 17 + borderColor

    private companion object {
        const val ID = "com.example.config.view.CircleCropTransformation"
    }
}
