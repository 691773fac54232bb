package com.example.config

import android.content.Context
import android.net.Uri

/** The file path behind a picked media address (see ImageUriResolver); none without both. */
object FilePathUtil {
    @JvmStatic fun getPath(context: Context?, uri: Uri?): String? =
        if (context == null || uri == null) null else ImageUriResolver.getPath(context, uri)
    @JvmStatic fun getFilePath(context: Context?, uri: Uri?): String? = getPath(context, uri)
    @JvmStatic fun getPathFromUri(context: Context?, uri: Uri?): String? = getPath(context, uri)
}
