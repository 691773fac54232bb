package com.example.config.game

/** Where a tapped game entrance leads: a web or in-app link, a code link, or a Google subscription. */
interface LinkClickHandler {
    fun handleLink(link: String?)
    fun codeLink(link: String?)
    fun googleSubLink(sku: String?)
}
