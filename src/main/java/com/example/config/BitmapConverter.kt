package com.example.config

import android.graphics.Bitmap

/**
 * Gives a software ARGB_8888 copy of a bitmap in any other config (a hardware bitmap from Glide
 * can't be drawn on a software canvas); an ARGB_8888 bitmap is returned as it is.
 */
object BitmapConverter {
    fun convert(bitmap: Bitmap): Bitmap =
        if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
}
