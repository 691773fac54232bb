package com.example.config

import android.graphics.Bitmap

object ThumbnailHelper {
    /** The video's cover frame saved as a file; see CoverExtractor.saveCover. */
    @JvmStatic
    fun generateCover(bitmap: Bitmap, success: (String, String) -> Unit, failed: (String) -> Unit) =
        CoverExtractor.saveCover(bitmap, success, failed)
}
