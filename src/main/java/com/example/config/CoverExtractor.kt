package com.example.config

import android.graphics.Bitmap
import app.screencapture.DirectoryUtil

/** Saves a video's cover frame as a JPEG in the app's image directory. */
object CoverExtractor {
    /** success gets the file's path and the time it was saved; failed gets the error's message. */
    @JvmStatic
    fun saveCover(bitmap: Bitmap, success: (String, String) -> Unit, failed: (String) -> Unit) {
        try {
            val dir = DirectoryUtil.getDirectory(ActivityViewManager.appContext, true)
            val path = DirectoryUtil.saveBitmap(bitmap, dir, 90)
            success(path, System.currentTimeMillis().toString())
        } catch (e: Exception) {
            failed(e.message.toString())
        }
    }
}
