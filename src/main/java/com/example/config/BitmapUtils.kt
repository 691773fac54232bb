package com.example.config

import android.graphics.Bitmap

object BitmapUtils {
    /** The cover frame saved as a file; see CoverExtractor.saveCover. */
    @JvmStatic
    fun extractCover(bitmap: Bitmap, success: (String, String) -> Unit, failed: (String) -> Unit) =
        CoverExtractor.saveCover(bitmap, success, failed)
}
