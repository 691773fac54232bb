package app.screencapture

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * The app's working directory for images and videos it compresses, captures or uploads: "media"
 * under the app's cache directory. The getters name the same directory; those with a create flag
 * make it when asked, the others always.
 */
object DirectoryUtil {
    private const val DIR_NAME = "media"

    fun getDirectory(context: Context?, create: Boolean): String {
        val base = context?.cacheDir ?: return ""
        val dir = File(base, DIR_NAME)
        if (create && !dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    fun ensureDirectory(context: Context?): String = getDirectory(context, true)
    fun getCacheDirPath(context: Context?): String = getDirectory(context, true)
    fun cachePath(context: Context?): String = getDirectory(context, true)
    fun getTempDir(context: Context?): String = getDirectory(context, true)
    fun getDirPath(context: Context?): String = getDirectory(context, true)
    fun getOutputDir(context: Context?): String = getDirectory(context, true)
    fun getCachePath(context: Context?, create: Boolean): String = getDirectory(context, create)
    fun getImageDir(context: Context?, create: Boolean): String = getDirectory(context, create)

    /** Writes the bitmap as a JPEG of the given quality into dir and returns its path. */
    fun saveBitmap(bitmap: Bitmap, dir: String, quality: Int): String {
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()
        val file = File(folder, "img_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file.absolutePath
    }
}
