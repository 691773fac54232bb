package com.example.config.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.constants.GameType
import com.example.config.GameEntryHelper
import com.example.config.model.liveroom.GameBean

/** What a tap in a game list leads to: a game link, a code link, or a Google subscription SKU. */
interface LinkClickHandler {
    fun handleLink(link: String?)
    fun codeLink(link: String?)
    fun googleSubLink(sku: String?)
}

/** The live room's games one under another, each its icon; the slot game shows [tigerCoins] under it. A tap hands the game's link to [handler]. */
@Composable
fun VerticalGamesView(games: List<GameBean>, tigerCoins: String, handler: LinkClickHandler) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        games.forEach { game ->
            Column(
                Modifier.padding(vertical = 4.dp).clickable { handler.handleLink(game.uri) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(GameEntryHelper.getGameListIconRes(game.type)), game.type, Modifier.size(48.dp))
                if (game.type == GameType.slot) Text(tigerCoins, color = Color.White, fontSize = 10.sp)
            }
        }
    }
}
