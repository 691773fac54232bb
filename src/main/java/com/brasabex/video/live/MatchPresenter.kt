/*
 * On construction, registers itself with its view and resets a flag shared across all instances.
 */
package com.brasabex.video.live

class MatchPresenter(private val view: MatchView<MatchContract>) : MatchContract {
    companion object {
        private var initialized = false
    }

    init {
        view.setPresenter(this)
        initialized = false
    }
}
