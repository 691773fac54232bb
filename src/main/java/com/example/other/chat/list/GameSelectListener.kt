/*
 * Opens a tapped game through LinkClickUtils.openGame. It passes the game's type (empty when
 * null), the string "false", the user id twice, and the app token.
 */
package com.example.other.chat.list

import analytics.AppConfigHolder
import analytics.LogParamKeys
import com.example.config.LinkClickUtils
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.model.GameInfo

class GameSelectListener : GameCenterBottomSheetDialog.GameClickListener {
    override fun onGameClick(gameInfo: GameInfo) {
        LinkClickUtils.openGame(gameInfo.type ?: "", false.toString(), LogParamKeys.userId(), AppConfigHolder.token(), LogParamKeys.userId())
    }
}
