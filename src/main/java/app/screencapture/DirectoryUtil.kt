package app.screencapture

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * The app's working directory for images and videos it compresses, captures or uploads: "media"
 * under the app's cache directory. getDirectory gives its path and, with create
 * set, makes it first.
 */
object DirectoryUtil {
    private const val DIR_NAME = "media"

    fun getDirectory(context: Context?, create: Boolean): String {
        val base = context?.cacheDir ?: return ""
        val dir = File(base, DIR_NAME)
        if (create && !dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** Writes the bitmap as a JPEG of the given quality into dir and returns its path. */
    fun saveBitmap(bitmap: Bitmap, dir: String, quality: Int): String {
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()
        val file = File(folder, "img_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file.absolutePath
    }
}
