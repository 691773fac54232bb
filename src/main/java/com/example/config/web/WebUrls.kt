package com.example.config.web

object WebUrls {
    // 主站地址
    /**
     * HOME PAGE
     */
    val HOME_URL = "http://site.example/index.html"

    /**
     * LIVE GIFT WINDOW
     */
    private val GIFT_WINDOW_URL = "app://lucky.example:8888/luckyGiftWindow"
}
