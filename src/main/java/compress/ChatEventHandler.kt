package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Compresses a picture before it is sent or uploaded: an image larger than the threshold (KB) is
 * scaled down to at most [MAX_SIDE] pixels a side and written as a JPEG of the given quality into
 * the target directory; a smaller one, or one the filter rejects (e.g. a GIF), is passed on as it
 * is. The work runs off the main thread; the listener is told on the main thread.
 */
class ChatEventHandler private constructor(private val context: Context) {
    private var uri: Uri? = null
    private var path: String? = null
    private var targetDir: String? = null
    private var thresholdKb = DEFAULT_THRESHOLD_KB
    private var quality = DEFAULT_QUALITY
    private var filter: ((String) -> Boolean)? = null
    private var listener: ChatEventDispatcher? = null
    private val main = Handler(Looper.getMainLooper())

    fun load(uri: Uri?): ChatEventHandler { this.uri = uri; path = null; return this }
    fun load(path: String?): ChatEventHandler { this.path = path; uri = null; return this }
    fun setTargetDir(dir: String?): ChatEventHandler { targetDir = dir; return this }
    fun ignoreBy(kb: Int): ChatEventHandler { thresholdKb = kb; return this }
    fun setQuality(quality: Int): ChatEventHandler { this.quality = quality; return this }
    fun filter(filter: (String) -> Boolean): ChatEventHandler { this.filter = filter; return this }
    fun setListener(listener: ChatEventDispatcher?): ChatEventHandler { this.listener = listener; return this }

    fun launch() {
        main.post { listener?.onStart() }
        Thread {
            try {
                val out = compress()
                main.post { listener?.onSuccess(out) }
            } catch (e: Throwable) {
                main.post { listener?.onError(e) }
            }
        }.start()
    }

    /** Does the work on the calling thread and returns the file to send. */
    fun compress(): File {
        val name = path ?: uri?.toString() ?: throw IllegalArgumentException("nothing to compress")
        val source = path?.let { File(it) }
        val size = source?.length() ?: open().use { it.available().toLong() }
        if (filter?.invoke(name) == false || size <= thresholdKb * 1024L) {
            if (source != null) return source
            val copyDir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
            val copy = File(copyDir, "original_${System.currentTimeMillis()}")
            open().use { input -> FileOutputStream(copy).use { input.copyTo(it) } }
            return copy
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        val bitmap = open().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
            ?: throw IllegalStateException("not an image: $name")
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val out = File(dir, "compressed_${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        return out
    }

    private fun open(): InputStream =
        path?.let { File(it).inputStream() }
            ?: uri?.let { context.contentResolver.openInputStream(it) }
            ?: throw IllegalArgumentException("nothing to compress")

    companion object {
        const val DEFAULT_THRESHOLD_KB = 100
        const val DEFAULT_QUALITY = 80
        const val MAX_SIDE = 1280

        fun with(context: Context): ChatEventHandler = ChatEventHandler(context)
        fun get(context: Context): ChatEventHandler = ChatEventHandler(context)
    }
}
