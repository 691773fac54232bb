package com.example.config

import android.content.Context
import app.screencapture.DirectoryUtil

/** Directories for media the chat compresses and uploads. */
object FilePathUtils {
    @JvmStatic fun getCacheDirPath(context: Context?): String = DirectoryUtil.getDirectory(context, true)
    @JvmStatic fun getOutputDirPath(context: Context?): String = DirectoryUtil.getDirectory(context, true)
}
