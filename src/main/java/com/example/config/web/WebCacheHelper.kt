package com.example.config.web

import android.webkit.WebView

/** Keeps preloaded web views, one per page address, so the page they loaded stays warm. */
object WebCacheHelper {
    private val cache = LinkedHashMap<String, WebView>()

    /** Keeps a view that finished loading under its address; a later view for it replaces it. */
    @JvmStatic
    fun cacheWebView(webView: WebView) {
        val url = webView.url ?: return
        cache.put(url, webView)?.takeIf { it !== webView }?.destroy()
    }
}
