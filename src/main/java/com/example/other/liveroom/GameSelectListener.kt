/*
 * Forwards a game picked in the game-center bottom sheet to the live room activity, passing the
 * game's type together with the current view source and the app channel.
 */
package com.example.other.liveroom

import analytics.AppConfigHolder
import analytics.LogParamKeys
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.model.GameInfo

class GameSelectListener(private val activity: LiveRoomActivity) : GameCenterBottomSheetDialog.GameClickListener {
    override fun onGameClick(data: GameInfo) {
        activity.commonHandleGame(data.type, LogParamKeys.view.source, AppConfigHolder.getChannel())
    }
}
