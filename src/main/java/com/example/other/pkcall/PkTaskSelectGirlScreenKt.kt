/*
 * Builds a Compose screen that shows a list of girls as a two-column grid of cards, plus the card
 * itself. TaskSelectGirlScreen reads girlData, loadError and loading from the view model. It
 * decides whether to show a no-network placeholder, an empty placeholder or the grid, and it draws
 * a dimmed spinner overlay on top while loading. GirlItem picks an image URL, then stacks the
 * name, locale and per-minute price over a bottom gradient. Every tap is passed up through the
 * caller's callbacks. Each tappable element keeps its own remembered timestamp and drops taps that
 * arrive within 1000 ms of the last one it handled.
 */
package com.example.other.pkcall

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberImagePainter
import coil.transform.RoundedCornersTransformation
import com.example.config.CommonCompose.NoMoreDataPlaceholder
import com.example.config.CommonCompose.NoNetworkPlaceholder
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.model.Girl
import app.constants.TagKeys

@Composable
fun GirlItem(
    girl: Girl?,
    girlClick: (Girl) -> Unit,
    videoCallClick: (Girl) -> Unit,
) {
    // A null entry renders nothing, so its grid cell stays empty instead of failing.
    if (girl == null) return
    // Ignores clicks that come within one second of the last handled one
    var lastClickTime by remember { mutableStateOf(0L) }
    ConstraintLayout(modifier = Modifier
        .padding(bottom = 6.dp)
        .width(169.dp)
        .height(220.dp)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            val currentTime = System.currentTimeMillis()
            // For example, if the last handled tap was at 5000 ms, a tap at 5800 gives 4800 < 5000
            // and is dropped. A tap at 6000 gives 5000 < 5000, which is false, so it is handled.
            if (currentTime - 1000 < lastClickTime) return@clickable
            girlClick(girl)
            // The timestamp is stored only after a tap is handled, so dropped taps never stretch
            // the window.
            lastClickTime = currentTime
        }) {
        // All seven refs are created on every composition. The hot ref is constrained only when
        // the hot badge is shown.
        val (girl_bg, girl_name, girl_country, girl_price, girl_action,hot,bg) = createRefs()
        // The URL comes from avatar when it is non-empty. Otherwise it comes from the first
        // avatarList entry. If both are missing, the null or empty avatar value is still passed to
        // ImageUrl.
        val imageUrl = girl.run {
            var url = avatar
            if (url.isNullOrEmpty() && !avatarList.isNullOrEmpty()) {
                if (avatarList!!.size > 0) {
                    url = avatarList!![0].url
                }
            }
            ImageUrl(url).toStringUrl()
        }
        // The corner radius is converted from 10 dp to pixels because Coil's
        // RoundedCornersTransformation takes pixel values.
        val radius = DensityUtils.dp2px(10f).toFloat()
        Image(
            painter =rememberImagePainter(
                data = imageUrl,
                builder = {
                    crossfade(true)
                    transformations(RoundedCornersTransformation(radius, radius, radius, radius))
                },
            ),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .width(169.dp)
                .height(220.dp)
                .constrainAs(girl_bg) {
                    // Linking all four edges to a parent of the same 169 by 220 dp size makes the
                    // image fill the card exactly.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
        )
        // The hot badge sits 8 dp in from the top-left corner, over the photo.
        if (girl.label.equals(TagKeys.hot)) {
            Image(
                painter = painterResource(id = R.drawable.item_recommend_hot_bg),
                contentDescription = null,
                modifier = Modifier
                    .width(50.dp)
                    .height(16.51.dp)
                    .constrainAs(hot) {
                        start.linkTo(parent.start, margin = 8.dp)
                        top.linkTo(parent.top, margin = 8.dp)
                    }
            )
        }
        // This 70 dp gradient strip is tied only to the parent's bottom. It shades the lower part
        // of the card behind the name, locale and price text. The gradient goes from transparent
        // at the top to half-transparent black at the bottom.
        Box(
            modifier = Modifier
                .width(169.dp)
                .height(70.dp)
                .background( Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent, // 顶部完全透明
                        Color(0x80000000)  // 底部半透明黑色
                    )
                ), shape = RoundedCornerShape(10.dp)
                )
                .constrainAs(bg) {
                    bottom.linkTo(parent.bottom)
                }
        )
        // The free-call icon appears only when isActive2 is false and the girl has showFree set.
        // In every other case the regular video-call icon is used.
        val resId = if (CommonConfig.instance.isActive2 || !girl.showFree) R.drawable.likeme_video_call else R.drawable.free_video_call
        // This is a separate timestamp from lastClickTime, so the call button and the card each
        // debounce on their own.
        var videoCallClickTime by remember { mutableStateOf(0L) }
        Image(modifier = Modifier
            .width(40.dp)
            .height(40.dp)
            .constrainAs(girl_action) {
                // The 40 dp call button is pinned 8 dp from the right edge and 15 dp from the
                // bottom, beside the text block.
                end.linkTo(parent.end, margin = 8.dp)
                bottom.linkTo(parent.bottom, margin = 15.dp)
            }.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - 1000 < videoCallClickTime) return@clickable
                videoCallClick(girl)
                videoCallClickTime = currentTime
            }, painter = painterResource(resId), contentDescription = null)
        // The name is capped at 110 dp and cut with an ellipsis on one line, so it cannot run
        // under the call button. Its 43 dp bottom margin leaves room for the country and price
        // rows anchored below it.
        Text(
            modifier = Modifier
                .widthIn(max = 110.dp)
                .constrainAs(girl_name) {
                    start.linkTo(parent.start, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 43.dp)
                },
            text = girl.nickname ?: "",
            color = Color.White,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_extrabold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Row(
            modifier = Modifier.constrainAs(girl_country) {
                // The country row aligns to the name's start and hangs 5 dp below it. The price
                // row in turn hangs 4 dp below the country row.
                start.linkTo(girl_name.start)
                top.linkTo(girl_name.bottom, margin = 5.dp)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.feed_live_country),
                contentDescription = null,
                modifier = Modifier
                    .width(11.dp)
                    .height(10.dp),
            )
            Text(
                modifier = Modifier.padding(start = 3.dp),
                text = girl.locale ?: "",
                color = Color.White,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_medium))
            )
        }
        Row(
            modifier = Modifier.constrainAs(girl_price) {
                start.linkTo(girl_name.start)
                top.linkTo(girl_country.bottom, margin = 4.dp)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // When the girl has no coinsPerMin, the app-wide defaultCoinsPerMin from CommonConfig
            // is shown instead.
            Text(
                text = (girl.coinsPerMin
                    ?: CommonConfig.instance.defaultCoinsPerMin).toString(),
                color = Color(0xFFFFDE25),
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_semibold)),
            )
            Image(
                modifier = Modifier
                    .width(12.dp)
                    .height(13.dp)
                    .padding(start = 3.dp),
                painter = painterResource(id = R.drawable.recommend_coins),
                contentDescription = null
            )
            // The "/min" suffix follows the coin icon and uses the same yellow as the number.
            Text(
                modifier = Modifier.padding(start = 2.dp),
                text = "/min",
                color = Color(0xFFFFDE25),
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_semibold)),
            )
        }
    }
}

/**
 * Full-screen page whose data and state come only from selectGirlViewModel. Refreshing, opening a
 * girl and starting a call are delegated to the caller through the three callbacks.
 */
@Composable
fun TaskSelectGirlScreen(
    selectGirlViewModel: TaskSelectGirlViewModel,
    refreshClick: () -> Unit,
    girlClick: (Girl) -> Unit,
    videoCallClick: (Girl) -> Unit,
) {
    // The cast yields null when the context is not a ComponentActivity. In that case the back
    // button does nothing.
    val activity = LocalContext.current as? ComponentActivity
    // The status bar height arrives in pixels and is converted to dp. It pads the content down so
    // the header starts below the status bar.
    val statusHeight = with(LocalDensity.current) {
        DensityUtils.getStatusBarHeight(LocalContext.current).toDp()
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF29132A)), contentAlignment = Alignment.TopStart
    ) {
        // This image is drawn first inside the Box, so the Column and the loading overlay are
        // painted over it.
        Image(
            painter = painterResource(R.drawable.wealth_level_rules_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusHeight)
        ) {
            ConstraintLayout(
                Modifier
                    .fillMaxWidth()
                    .height(60.dp)
            ) {
                val (back, title, refresh) = createRefs()
                // This is the back button's own debounce timestamp and follows the same 1000 ms
                // rule as the cards.
                var backClickTime by remember { mutableStateOf(0L) }
                Image(
                    painter = painterResource(id = R.drawable.video_back),
                    contentDescription = null,
                    modifier = Modifier
                        .width(30.dp)
                        .height(38.dp)
                        .padding(10.dp)
                        .constrainAs(back) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start, margin = 5.dp)
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - 1000 < backClickTime) return@clickable
                            // finish() is called on the hosting activity, which closes the whole
                            // screen rather than popping a Compose destination.
                            activity?.finish()
                            backClickTime = currentTime
                        },
                )
                Text(
                    modifier = Modifier.constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    text = stringResource(id = R.string.fragment_threesome),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.metropolis_extrabold))
                )
                // This is the refresh button's own debounce timestamp. Repeated taps within a
                // second call refreshClick only once.
                var refreshClickTime by remember { mutableStateOf(0L) }
                Image(
                    modifier = Modifier
                        .size(46.dp)
                        .padding(vertical = 13.dp)
                        .constrainAs(refresh) {
                            // The 46 dp icon has 13 dp of vertical padding. This shrinks the drawn
                            // image while keeping a larger tap area at the header's right edge.
                            end.linkTo(parent.end, margin = 1.dp)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - 1000 < refreshClickTime) return@clickable
                            refreshClick()
                            refreshClickTime = currentTime
                        },
                    painter = painterResource(id = R.drawable.refresh),
                    contentDescription = null,
                )
            }
            // The description shows as empty until girlData is available.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = selectGirlViewModel.girlData?.description ?: "",
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_extrabold)),
                textAlign = TextAlign.Center,
            )
            // A missing girlData is treated the same as an empty list.
            val girlList = selectGirlViewModel.girlData?.itemList ?: emptyList()
            // The error check comes first. When loadError is true, the no-network placeholder
            // replaces the grid even if girlData still holds items. The empty placeholder shows
            // only when there is no error and the list is empty.
            if (selectGirlViewModel.loadError.value) {
                NoNetworkPlaceholder()
            } else if (girlList.isEmpty()) {
                NoMoreDataPlaceholder()
            } else {
                // Two fixed columns split the width evenly. Each GirlItem keeps its own 169 dp
                // width inside its cell.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.padding(top = 20.dp)
                ) {
                    // Items are looked up by index from the list captured in this composition.
                    items(girlList.size) { index ->
                        val girl = girlList[index]
                        GirlItem(girl, girlClick = {
                            girlClick(it)
                        }, videoCallClick = {
                            videoCallClick(it)
                        })
                    }
                }
            }
        }
        // The overlay is the last child of the root Box, so it is drawn above the header and the
        // grid. Color 0xCC000000 is black at about 80% opacity, with the spinner centred on it.
        if (selectGirlViewModel.loading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xCC000000)), contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
