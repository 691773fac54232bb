/*
 * Handles a tapped more-menu item. A positive id opens that Sud game; a null, zero or negative id
 * closes any Sud game and opens the other game.
 */
package com.brasabex.video.live.live

import com.example.config.model.game.LiveMoreItemModel

class LiveMoreItemClickHandler(private val liveActivity: LiveActivityMatchX) : (LiveMoreItemModel) -> Unit {
    override fun invoke(liveMoreItemModeIt: LiveMoreItemModel) {
        val sudId = liveMoreItemModeIt.id ?: 0L
        if (sudId > 0) {
            liveActivity.openSudGame(sudId)
        } else {
            liveActivity.closeSudGame()
            liveActivity.openGame()
        }
    }
}
