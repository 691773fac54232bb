package com.example.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.util.concurrent.Executors

/**
 * Decodes drawable resources into bitmaps of a given size off the main thread, keeps them in a
 * memory cache, and hands each to its callback on the main thread.
 */
class IconLoader private constructor() {
    interface BitmapCallback {
        fun onBitmapLoaded(bitmap: Bitmap)
    }

    private val cache = object : LruCache<String, Bitmap>(8 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /** Loads resource [ref] scaled to [w]x[h] (its own size if either is not positive); a null or 0 ref loads nothing. */
    fun loadBitmap(ref: Int?, w: Int, h: Int, cb: BitmapCallback) {
        if (ref == null || ref == 0) return
        val key = "$ref:$w:$h"
        cache.get(key)?.let { cb.onBitmapLoaded(it); return }
        executor.execute {
            val res = ActivityViewManager.getAppContext().resources
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeResource(res, ref, opts)
            var sample = 1
            if (w > 0 && h > 0) {
                while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) sample *= 2
            }
            val decoded = BitmapFactory.decodeResource(res, ref, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return@execute
            val bitmap = if (w > 0 && h > 0) Bitmap.createScaledBitmap(decoded, w, h, true) else decoded
            cache.put(key, bitmap)
            main.post { cb.onBitmapLoaded(bitmap) }
        }
    }

    companion object {
        private val loader by lazy { IconLoader() }
        @JvmStatic fun getInstance(): IconLoader = loader
    }
}
