package com.example.cache

import com.example.config.ActivityViewManager

/**
 * Covers of a sender's videos, kept on disk by [VideoCacheManager] under the sender id and cover
 * URL. The first request starts the download and answers with the remote URL.
 */
class CoverCache private constructor() {

    fun getCoverPath(id: String?, url: String): String {
        if (url.isEmpty()) return url
        val context = ActivityViewManager.getAppContext()
        val key = (id ?: "") + url
        VideoCacheManager.getInstance().cachedUrl(context, key)?.let { return it }
        VideoCacheManager.getInstance().preload(context, url, key, null, null)
        return url
    }

    companion object {
        private val cache by lazy { CoverCache() }

        fun getInstance(): CoverCache = cache
    }
}
