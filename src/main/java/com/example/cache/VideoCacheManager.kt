package com.example.cache

import android.content.Context
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads videos ahead of playback into the app's cache directory and warms Glide's cache for
 * covers and avatars. A finished video is handed back as a file:// URL, so players read it locally.
 */
class VideoCacheManager private constructor() {

    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Caches [url] under [link] (or the url itself when link is empty). [onCached] gets the local
     * file:// URL once the file is complete, at once when it already is; a failed download is
     * dropped and the callback not called. [headers] are sent with the request.
     */
    fun preload(context: Context?, url: String?, link: String?, headers: Map<String, String>?, onCached: ((String) -> Unit)?) {
        if (context == null || url.isNullOrEmpty()) return
        val file = cacheFile(context, if (link.isNullOrEmpty()) url else link)
        if (file.exists()) {
            onCached?.invoke("file://" + file.absolutePath)
            return
        }
        executor.execute {
            try {
                val request = Request.Builder().url(url)
                headers?.forEach { (name, value) -> request.addHeader(name, value) }
                client.newCall(request.build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) return@use
                    val part = File(file.path + ".part")
                    part.outputStream().use { body.byteStream().copyTo(it) }
                    if (part.renameTo(file)) onCached?.invoke("file://" + file.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun preloadVideo(context: Context?, url: String?, link: String?, headers: Map<String, String>?, onCached: ((String) -> Unit)?) =
        preload(context, url, link, headers, onCached)

    fun cache(context: Context?, url: String?, link: String?, headers: Map<String, String>?, onCached: ((String) -> Unit)?) =
        preload(context, url, link, headers, onCached)

    /** The file:// URL of what is cached under [key], or null while nothing is. */
    fun cachedUrl(context: Context, key: String): String? =
        cacheFile(context, key).takeIf { it.exists() }?.let { "file://" + it.absolutePath }

    private fun cacheFile(context: Context, key: String): File {
        val dir = File(context.cacheDir, "video-cache")
        dir.mkdirs()
        return File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length)
    }

    companion object {
        @Volatile
        private var instance: VideoCacheManager? = null

        fun getInstance(): VideoCacheManager = instance ?: synchronized(this) {
            instance ?: VideoCacheManager().also { instance = it }
        }

        /** Loads an image into Glide's cache so that it shows at once later. */
        fun preloadImage(url: String?) {
            if (url.isNullOrEmpty()) return
            Glide.with(ActivityViewManager.getAppContext()).load(url).preload()
        }
    }
}
