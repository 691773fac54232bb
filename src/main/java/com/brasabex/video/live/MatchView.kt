/*
 * Match screen contract: three display switches plus a MatchContract presenter holder.
 */
package com.brasabex.video.live

import com.example.config.base.PresenterHolder

interface MatchView<out T> : PresenterHolder<MatchContract> {
    fun showLiveInfo()

    fun showSwipe()

    fun showMatch()
}
