/*
 * Maps a game type to the activity: tiger opens the slot with the current room ID and channel for
 * logging, lottery opens the lottery game, and other types are ignored.
 */
package com.example.other.liveroom

import analytics.AppConfigHolder
import analytics.LogContext
import app.constants.GameType
import com.example.config.model.SlotShowLogNeed

internal class SlotTypeClickHandler(
    private val activity: LiveRoomActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == GameType.tiger) {
            activity.showTiger(SlotShowLogNeed(LogContext.getRoomId(), AppConfigHolder.getChannel()))
        } else if (it == GameType.lottery) {
            activity.showLotteryGame()
        }
    }

}
