/*
 * Opens the game a user picks in the game-center bottom sheet by calling LinkClickUtils.openGame.
 * The game center page is passed as both the first and the last page argument, along with the
 * game-center source.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import analytics.AppConfigHolder
import analytics.UserSession
import com.example.config.LinkClickUtils
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.model.GameInfo

class GameCenterClickHandler : GameCenterBottomSheetDialog.GameClickListener {
    override fun onGameClick(gameInfo: GameInfo) {
        // A null type becomes an empty string, so openGame always receives a non-null name.
        val gameName = gameInfo.type ?: ""
        LinkClickUtils.openGame(
            gameName,
            "false",
            UserSession.gameCenterPage(),
            AppConfigHolder.gameCenterSource(),
            UserSession.gameCenterPage()
        )
    }
}
