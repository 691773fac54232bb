/*
 * Maps a game type string to the assets for its entry point. URLs come from the configured
 * CommonConfig.instance.gameList, while icons and drawables are fixed resources chosen by
 * GameType. The three URL lookups share one rule: the first entry whose type equals gameType wins.
 * A null list, no match, or a null field on the matched entry all give an empty string.
 */
package com.example.config

import android.graphics.drawable.Drawable
import app.constants.GameType

object GameEntryHelper {
    fun getGameUrl(gameType: String?): String {
        val gameList = CommonConfig.instance.gameList ?: return ""
        for (gameInfo in gameList) {
            // Only the first matching entry is used. A later entry with the same type is never
            // reached, even if this entry's field is null.
            if (gameInfo.type == gameType) {
                return gameInfo.url ?: ""
            }
        }
        return ""
    }

    fun getGameInitUri(gameType: String?): String {
        val gameList = CommonConfig.instance.gameList ?: return ""
        for (gameInfo in gameList) {
            if (gameInfo.type == gameType) {
                return gameInfo.initUri ?: ""
            }
        }
        return ""
    }

    fun getGameIconUrl(gameType: String?): String {
        val gameList = CommonConfig.instance.gameList ?: return ""
        for (gameInfo in gameList) {
            if (gameInfo.type == gameType) {
                return gameInfo.icon ?: ""
            }
        }
        return ""
    }

    fun getGameListIconRes(gameType: String?): Int {
        return when (gameType) {
            GameType.greedy -> R.drawable.icon_game_greedy
            GameType.lottery -> R.drawable.feed_banner_lottery_game
            GameType.carRace -> R.drawable.icon_game_racer
            else -> R.drawable.tiger_entrance_new
        }
    }

    fun getGameDrawable(gameType: String?): Drawable? {
        return when (gameType) {
            // Unlike the two icon methods, this one has no lottery branch, so lottery gets the
            // jackpot drawable like any unknown type.
            GameType.greedy -> ActivityViewManager.appContext.getDrawable(R.drawable.game_small_greedy)
            GameType.carRace -> ActivityViewManager.appContext.getDrawable(R.drawable.game_small_carrace)
            else -> {
                ActivityViewManager.appContext.getDrawable(R.drawable.game_small_jackpot)
            }
        }
    }

    fun getGameIconRes(gameType: String?): Int {
        return when (gameType) {
            GameType.greedy -> R.drawable.icon_game_center_greedy
            GameType.lottery -> R.drawable.feed_banner_lottery_game
            GameType.carRace -> R.drawable.icon_game_center_racer
            else -> R.drawable.tiger_center_entrance_new
        }
    }
}
