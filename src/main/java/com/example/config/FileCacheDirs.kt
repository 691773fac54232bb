package com.example.config

import android.content.Context
import java.io.File

/** The app's own folders under its files folder, one per kind of file, made on first use. */
object FileCacheDirs {
    /** The folder's path, without a trailing separator. */
    @JvmStatic
    fun dirFor(name: String): String {
        val dir = File(ActivityViewManager.appContext.filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** The folder's path with a trailing separator, ready for a file name. */
    @JvmStatic
    fun getDirPath(name: String): String = dirFor(name) + File.separator

    @JvmStatic
    fun getDir(name: String): String = dirFor(name)

    /** Makes the folders the app writes to: gift animations, camera pictures, images, videos, crash logs. */
    @JvmStatic
    fun init(context: Context) {
        for (name in listOf("GIFMP4", "Camera", "IMAGESRC", "VIDEO", "crash")) {
            File(context.filesDir, name).mkdirs()
        }
    }
}
