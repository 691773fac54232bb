package com.example.config.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.constants.GameType
import coil.compose.AsyncImage
import com.example.config.model.liveroom.GameBean

/**
 * The live room's column of game entrances, top to bottom in list order. The slot game shows
 * [tigerCoins] under its icon. A tap hands the game's link to [listener].
 */
@Composable
fun VerticalGamesView(games: List<GameBean>, tigerCoins: String, listener: LinkClickHandler) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        games.forEach { game ->
            Column(
                Modifier.clickable { listener.handleLink(game.uri) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(model = game.iconUrl, contentDescription = game.type, modifier = Modifier.size(48.dp))
                if ((game.type == GameType.slot || game.type == GameType.tiger) && tigerCoins.isNotEmpty()) {
                    Text(tigerCoins, color = Color(0xFFFFEE32), fontSize = 11.sp)
                }
            }
        }
    }
}
