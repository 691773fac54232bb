package com.example.config.web

import android.view.ViewGroup
import android.webkit.WebView
import com.example.config.model.GameInfo

/** The chat games: one web view per game with an address, shown in a host view until released. */
class GameWebManager private constructor() {
    private val views = ArrayList<WebView>()

    /** Loads each game's page in its own view added to the container; earlier views go first. */
    fun showGames(games: List<GameInfo>, container: ViewGroup) {
        release()
        for (game in games) {
            val url = game.url
            if (url.isNullOrEmpty()) continue
            val view = WebView(container.context)
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.loadUrl(url)
            container.addView(view, ViewGroup.LayoutParams(1, 1))
            views.add(view)
        }
    }

    /** Takes every game view out of its host and frees it. */
    fun release() {
        for (view in views) {
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        views.clear()
    }

    companion object {
        @JvmStatic val instance: GameWebManager by lazy { GameWebManager() }
    }
}
