/*
 * Routes a "more" menu item. A positive id opens that Sud game, while a null or non-positive id
 * closes any Sud game and opens the regular game.
 */
package com.example.other.play

import com.example.config.model.game.LiveMoreItemModel

class LiveMoreItemClickHandler(
    private val activity: PlayVideoNewActivity
) : (LiveMoreItemModel) -> Unit {
    override fun invoke(item: LiveMoreItemModel) {
        val gameId = item.id ?: 0L
        
        if (gameId > 0) {
            activity.openSudGame(item.id ?: 0L)
        } else {
            activity.closeSudGame()
            activity.openGame()
        }
    }
}
