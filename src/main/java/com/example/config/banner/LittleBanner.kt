package com.example.config.banner

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.constants.GameFeatureKeys
import com.example.config.R
import kotlinx.coroutines.delay

/** Pages are counted on past the list end so the banner can keep turning one way. */
private const val LOOP_PAGES = 10_000

/**
 * The small floating banner of feature entrances ([bannerList] holds their keys), set in from the
 * left and bottom by the paddings (dp). While [isPageShow] it turns to the next entrance every 3 s;
 * each page reached is told to [onRefreshLeftTime] (the page number may pass the list end), and a
 * tap gives [onBannerItemClick] the entrance's index in the list. The slot game entrance shows
 * [tigerCoins] under its icon, digit by digit.
 */
@Composable
fun LittleBanner(
    leftPadding: Int,
    bottomPadding: Int,
    bannerList: List<String>,
    tigerCoins: String,
    isPageShow: Boolean,
    onRefreshLeftTime: (Int) -> Unit,
    onBannerItemClick: (Int) -> Unit
) {
    if (bannerList.isEmpty()) return
    val size = bannerList.size
    val pagerState = rememberPagerState(pageCount = { if (size > 1) LOOP_PAGES else 1 })
    LaunchedEffect(pagerState.currentPage) { onRefreshLeftTime(pagerState.currentPage) }
    LaunchedEffect(isPageShow, size) {
        while (isPageShow && size > 1) {
            delay(3000)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % LOOP_PAGES)
        }
    }
    Box(Modifier.padding(start = leftPadding.dp, bottom = bottomPadding.dp)) {
        HorizontalPager(state = pagerState, modifier = Modifier.size(64.dp)) { page ->
            val index = page % size
            val key = bannerList[index]
            Column(
                Modifier.size(64.dp).clickable { onBannerItemClick(index) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(entranceIcon(key)), key, Modifier.size(48.dp))
                if ((key == GameFeatureKeys.slotGame || key == GameFeatureKeys.SLOT_GAME) && tigerCoins.isNotEmpty()) {
                    Row {
                        tigerCoins.forEach { digit ->
                            AnimatedContent(targetState = digit, label = "tigerCoins") { c ->
                                BannerComposables.contentLambda(this, c)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The icon of the entrance a key names; an unknown key gets the plain banner picture. */
private fun entranceIcon(key: String): Int = when (key) {
    GameFeatureKeys.slotGame, GameFeatureKeys.SLOT_GAME -> R.drawable.tiger_entrance_new
    GameFeatureKeys.slotRank, GameFeatureKeys.SLOT_RANK -> R.drawable.banner_icon_slot_rank
    GameFeatureKeys.liveGiftRank -> R.drawable.banner_icon_gift_rank
    GameFeatureKeys.backpack -> R.drawable.icon_backpack
    GameFeatureKeys.userLevelPrivilege, GameFeatureKeys.USER_LEVEL_PRIVILEGE -> R.drawable.banner_wealth_level_new
    GameFeatureKeys.userLevelTask, GameFeatureKeys.USER_LEVEL_TASK -> R.drawable.icon_wealth_task_card
    GameFeatureKeys.spinGirl, GameFeatureKeys.SPIN_GIRL -> R.drawable.tabbar_icon_spin
    GameFeatureKeys.luckyWheel -> R.drawable.lucky_entrance_match_tab
    GameFeatureKeys.carRace, GameFeatureKeys.CAR_RACE -> R.drawable.game_small_carrace
    GameFeatureKeys.greedy -> R.drawable.game_small_greedy
    else -> R.drawable.banner_default
}
