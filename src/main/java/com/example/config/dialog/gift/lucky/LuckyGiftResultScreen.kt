/*
 * Shows the lucky-gift result card: a background image with a line for the coin reward, a line
 * with the gift picture and its count, and two image-backed buttons, all placed with
 * ConstraintLayout. The caller supplies the gift, reward and count. Clicks go back through two
 * callbacks, and the combo callback receives the same gift and count it was given. Each button
 * keeps its own remembered last-click time, so each throttles separately.
 */
package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import coil.compose.rememberImagePainter

import com.example.config.FileNameGenerator
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.model.gift.GiftModel

/**
 * giftModel may be null. It is only read through safe calls, so null reaches ImageUrl,
 * FileNameGenerator.getGiftResId and onComboClickAction as is.
 */
@Composable
fun LuckyGiftResultScreen(
    giftModel: GiftModel?,
    rewardCoins: Int,
    num:Int,
    onButtonClickAction: () -> Unit,
    onComboClickAction: (model: GiftModel?, num: Int) -> Unit,
) {
    // Both button painters are drawn in drawBehind at the modifier's size, so each image stretches
    // to fill its fixed 150x40 or 102x40 dp button box.
    val resultBtnImagePainter: Painter = painterResource(R.drawable.dialog_lucky_result_btn)
    val comboBtnImagePainter: Painter = painterResource(R.drawable.lucky_result_combo_btn)
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The three rows form a vertical chain: the reward row sits 146dp below the parent top,
        // the message row sits 5dp below it, and the buttons sit 30dp below that.
        val (bgImage, rewardRow, messageRow, btnRow) = createRefs()
        // Only its top is constrained, so the rows overlay this 356dp image instead of following
        // it.
        Image(painter = painterResource(R.drawable.dialog_lucky_result_bg), contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(356.dp).constrainAs(bgImage){
                top.linkTo(parent.top)
            },
            contentScale = ContentScale.FillBounds)

        Row(
            modifier = Modifier.constrainAs(rewardRow){
                top.linkTo(parent.top,146.dp)
                // Linking both start and end to the parent centres the row horizontally; the same
                // holds for the other two rows.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(R.string.lucky_gift_result_text1,rewardCoins),
                color = Color(0xFFFF7C44),
                fontFamily = FontFamily(Font(R.font.metropolis_bold)),
                fontSize = 24.sp,
            )
            Image(
                painter = painterResource(R.drawable.coins_xx),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 4.dp).size(28.dp).
                align(Alignment.CenterVertically))

        }

        Row(
            modifier = Modifier.constrainAs(messageRow){
                top.linkTo(rewardRow.bottom,5.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(R.string.lucky_gift_result_text2),
                color = Color(0xFFFF7C44),
                fontFamily = FontFamily(Font(R.font.metropolis_medium)),
                fontSize = 15.sp,
            )
            // Coil loads the gift image from its URL and shows laser_ball while loading. If the
            // load fails, it shows a local drawable chosen from the gift name.
            Image(
                painter = rememberImagePainter(
                    data = ImageUrl(giftModel?.imageUrl).toStringUrl(),
                    builder = {
                        crossfade(true)
                        placeholder(R.drawable.laser_ball)
                        error(FileNameGenerator.getGiftResId(giftModel?.name))
                    }
                ),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 4.dp).size(32.dp).
                align(Alignment.CenterVertically))
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = "x $num",
                color = Color(0xFFFF7C44),
                fontFamily = FontFamily(Font(R.font.metropolis_medium)),
                fontSize = 15.sp,
            )

        }

        Row(
            modifier = Modifier.padding(bottom = 30.dp).constrainAs(btnRow){
                top.linkTo(messageRow.bottom,30.dp)
                bottom.linkTo(parent.bottom,31.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Clicks within 1000 ms of the previous accepted click are ignored
            var lastClickTime by remember { mutableStateOf(0L) }
            // indication = null means a press draws no ripple; the remembered source keeps the
            // same instance across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(R.string.awesome_str),
                color = Color(0xFFFFFFFF),
                fontFamily = FontFamily(Font(R.font.metropolis_extrabold)),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .width(150.dp)
                    .height(40.dp)
                    .drawBehind { resultBtnImagePainter.run { draw(size) } }
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClick = {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - 1000 >= lastClickTime) {
                                // Since lastClickTime starts at 0, the first click always passes.
                                // Example: a click accepted at 5000 stores 5000; one at 5600 gives
                                // 4600 < 5000 and is ignored; one at 6000 gives 5000 >= 5000 and
                                // is accepted, so exactly 1000 ms later counts.
                                onButtonClickAction.invoke()
                                // The time is stored only for accepted clicks, so ignored taps do
                                // not push the window further out.
                                lastClickTime = currentTime
                            }
                        },
                    )
            )
            // This is a separate timestamp from the first button, so tapping one button never
            // blocks the other.
            var comboLastClickTime by remember { mutableStateOf(0L) }
            val interactionSource1 = remember { MutableInteractionSource() }
            Text(
                text = "Combo x$num",
                color = Color(0xFFFFFFFF),
                fontFamily = FontFamily(Font(R.font.metropolis_extrabold)),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .width(102.dp)
                    .height(40.dp)
                    .drawBehind { comboBtnImagePainter.run { draw(size) } }
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = interactionSource1,
                        indication = null,
                        enabled = true,
                        onClick = {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - 1000 >= comboLastClickTime) {
                                // The callback receives the giftModel and num passed into this
                                // composable, unchanged.
                                onComboClickAction.invoke(giftModel,num)
                                // The same 1000 ms rule as the first button applies, measured from
                                // the last accepted combo click.
                                comboLastClickTime = currentTime
                            }
                        },
                    )
            )
        }
    }
}
