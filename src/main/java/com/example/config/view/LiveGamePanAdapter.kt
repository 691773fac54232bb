package com.example.config.view

import com.example.config.model.game.LiveMoreItemModel

/** The live room's game pan; its items report a tap through [ItemClickListener]. */
class LiveGamePanAdapter {
    fun interface ItemClickListener {
        fun onItemClick(item: LiveMoreItemModel)
    }
}
