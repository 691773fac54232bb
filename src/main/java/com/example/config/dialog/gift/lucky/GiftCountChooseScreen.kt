/*
 * Shows a dialog card for choosing how many of a lucky gift to send. The count options come from
 * the bet number list in CommonConfig's room status, and the card also shows the gift's image,
 * name and coin price. numList holds NumAndBoolean entries in which at most one is flagged as
 * chosen, and chooseNum and chooseIndex mirror that entry so the send button can report both
 * through onNumClick. The first selection comes from selectIndex in a one-time effect, and each
 * tap on a GiftNumButton rewrites numList to move the flag. Every clickable here ignores repeat
 * taps within one second, each keeping its own remembered timestamp.
 */
package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.model.NumAndBoolean
import com.example.config.model.gift.GiftModel
import coil.compose.rememberImagePainter

/**
 * selectIndex is read only inside LaunchedEffect(Unit), which runs once per composition entry. If
 * the caller changes selectIndex while the screen stays composed, the highlighted count does not
 * move.
 */
@Composable
fun GiftCountChooseScreen(
    giftModel: GiftModel?,
    selectIndex: Int,
    onCloseClick: ()->Unit,
    onRuleClick: ()->Unit,
    onNumClick: (num: Int, index: Int)->Unit
) {

    // chooseNum and chooseIndex start at 0 and stay there if no entry is flagged, for example when
    // the config list is null or selectIndex is past its end. In that case the send button reports
    // (0, 0).
    val chooseNum = remember {
        mutableStateOf(0)
    }

    val chooseIndex = remember {
        mutableStateOf(0)
    }

    // Each grid button reads this list, so replacing the list with a new one is what restyles the
    // buttons.
    val numList = rememberSaveable {
        mutableStateOf(listOf<NumAndBoolean>())
    }

    // Flags the entry at selectIndex as chosen. Example: a bet list of [1, 10, 66, 99] with
    // selectIndex 2 gives flags false, false, true, false, and the loop then sets chooseNum to 66
    // and chooseIndex to 2. A null list leaves numList as it was.
    LaunchedEffect(Unit) {
        val list = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList
        list?.let {
            val tempList = list.mapIndexed { index, i ->
                NumAndBoolean(num = i, isChoose = selectIndex == index)
            }
            numList.value = tempList.toMutableList()
        }
        // Scans the whole list, so if several entries were flagged the last one would win. The
        // mapIndexed above flags at most one.
        for (index in numList.value.indices) {
            val item = numList.value[index]
            if (item.isChoose) {
                chooseNum.value = item.num
                chooseIndex.value = index
            }
        }
    }

    // The outer box insets the card by 30 dp on each side, and the inner box paints the white card
    // with 30 dp rounded corners.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 30.dp, end = 30.dp)){
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(30.dp))){
            Column(modifier = Modifier
                .fillMaxWidth()){
                Box(modifier = Modifier.fillMaxWidth()){
                    Text(text = stringResource(id = R.string.select_gift_num),
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .align(Alignment.Center),
                        fontFamily = FontFamily(Font(R.font.metropolis_bold)),
                        fontSize = 20.sp,
                        color = Color(0xFF222222),
                        textAlign = TextAlign.Center)
                    // This is the close button's debounce timestamp. A tap passes only when now
                    // minus 1000 ms is at least the last accepted time. Taps at 5000 and 5600 ms
                    // let only the first through, while a tap at 6000 ms passes because 5000 >=
                    // 5000. The timestamp is updated only when the callback actually runs.
                    val clickTiem = remember {
                        mutableStateOf(0L)
                    }
                    val clickMutableInteractionSource = remember {
                        MutableInteractionSource()
                    }
                    Image(painter = painterResource(id = R.drawable.icon_gift_choose_num_close),
                        contentDescription = null, modifier = Modifier
                            .padding(top = 24.dp, end = 19.dp)
                            .size(17.5.dp)
                            .align(Alignment.TopEnd)
                            .clickable(
                                interactionSource = clickMutableInteractionSource,
                                indication = null,
                                onClick = {
                                    val currentTimeMillis = System.currentTimeMillis()
                                    if (currentTimeMillis - 1000 >= clickTiem.value) {
                                        onCloseClick()
                                        clickTiem.value = currentTimeMillis
                                    }
                                }
                            ))
                }
                // Fixed-size 180 by 56 dp summary row with the gift image on the left and its name
                // and price stacked on the right.
                Row(modifier = Modifier
                    .padding(top = 30.dp)
                    .width(180.dp)
                    .height(56.dp)
                    .background(Color(0xFFFFF7F2), RoundedCornerShape(15.dp))
                    .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){
                    // Coil loads the gift's remote image with a crossfade. If loading fails, it
                    // shows a local drawable chosen by GiftImageLoader from the gift's name.
                    val painter = rememberImagePainter(
                        data = ImageUrl(giftModel?.imageUrl).toStringUrl(),
                        builder = {
                            crossfade(true)
                            error(
                                GiftImageLoader.getGiftResId(
                                    giftModel?.getName()
                                )
                            )
                        }
                    )
                    Image(painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 27.dp)
                            .size(47.21.dp)
                            .align(Alignment.CenterVertically))
                    Column(modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 9.dp),
                        horizontalAlignment = Alignment.Start){
                        // The placeholder text is used whenever giftModel is null or getName
                        // returns null.
                        Text(text = giftModel?.getName() ?: "Gift Name", modifier = Modifier
                            .padding(top = 11.dp),
                            fontFamily = FontFamily(Font(R.font.metropolis_semibold)),
                            fontSize = 14.sp,
                            color = Color.Black)
                        // The word "coins" is appended with no space, so a price of 500 shows as
                        // "500coins". When giftModel or coins is null, 1000 is shown instead.
                        Text(text = "${giftModel?.coins ?: 1000}coins", modifier = Modifier
                            .padding(top = 4.dp),
                            fontFamily = FontFamily(Font(R.font.metropolis_medium)),
                            fontSize = 10.sp,
                            color = Color(0xFFFFA76D))
                    }
                }

                // The grid is left out entirely until the effect fills numList, and also when the
                // room status has no bet list.
                if (numList.value.isNotEmpty()) {
                    // Four fixed columns in 272 dp give each cell 68 dp. GiftNumButton's 6 dp side
                    // padding then leaves each button 56 dp wide.
                    LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier
                        .padding(top = 20.dp, bottom = 30.dp)
                        .width(272.dp)
                        .align(Alignment.CenterHorizontally)) {
                        // A tap copies every entry, setting isChoose true only at the tapped
                        // position, and stores the new list so all buttons recompose. The chosen
                        // count and index are recorded for the send button.
                        items(numList.value.size) { position ->
                            GiftNumButton(numList.value[position]) { num ->
                                numList.value = numList.value.mapIndexed { index, numAndBoolean ->
                                    numAndBoolean.copy(isChoose = index == position)
                                }.toMutableList()
                                chooseNum.value = num
                                chooseIndex.value = position
                            }
                        }
                    }
                }

                ConstraintLayout(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp)
                ) {

                    // Centres the send button in the row and places the rule icon 10 dp to its
                    // right, aligned to the button's top and bottom.
                    val (clickRef, ruleRef) = createRefs()
                    val mutableInteractionSource = remember {
                        MutableInteractionSource()
                    }
                    // Each of the three bottom and header buttons has its own timestamp, so a tap
                    // on one never blocks the others.
                    val clickTiem = remember {
                        mutableStateOf(0L)
                    }
                    // wrapContentHeight after height(40.dp) measures the text at its own height
                    // and centres it vertically inside the 40 dp gradient pill.
                    Text(text = stringResource(id = R.string.send_str),
                        modifier = Modifier
                            .width(150.dp)
                            .height(40.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        Color(0xFFFF6B44),
                                        Color(0xFFFF4444)
                                    )
                                ), shape = RoundedCornerShape(22.5.dp)
                            )
                            .wrapContentHeight()
                            .clickable(
                                interactionSource = mutableInteractionSource,
                                indication = null,
                                onClick = {
                                    val currentTimeMillis = System.currentTimeMillis()
                                    if (currentTimeMillis - 1000 >= clickTiem.value) {
                                        // Reads chooseNum and chooseIndex at tap time, so the
                                        // value sent is whatever grid button was last selected.
                                        onNumClick(chooseNum.value, chooseIndex.value)
                                        clickTiem.value = currentTimeMillis
                                    }
                                }
                            )
                            .constrainAs(clickRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            },
                        fontFamily = FontFamily(Font(R.font.metropolis_medium)),
                        fontSize = 15.sp,
                        color = Color(0xFFFFFFFF),
                        textAlign = TextAlign.Center
                    )

                    val mutableInteractionSource2 = remember {
                        MutableInteractionSource()
                    }
                    val clickTiem2 = remember {
                        mutableStateOf(0L)
                    }
                    // Because padding comes before clickable, both the drawn icon and its tap area
                    // are the inner 14 dp of the 18 dp box.
                    Image(painter = painterResource(id = R.drawable.game_question),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .padding(2.dp)
                            .clickable(
                                interactionSource = mutableInteractionSource2,
                                indication = null,
                                onClick = {
                                    val currentTimeMillis = System.currentTimeMillis()
                                    if (currentTimeMillis - 1000 >= clickTiem2.value) {
                                        onRuleClick()
                                        clickTiem2.value = currentTimeMillis
                                    }
                                }
                            )
                            .constrainAs(ruleRef) {
                                start.linkTo(clickRef.end, margin = 10.dp)
                                top.linkTo(clickRef.top)
                                bottom.linkTo(clickRef.bottom)
                            })

                }
            }
        }
    }
}


/**
 * Draws one count cell. Its colours and font weight come from data.isChoose, and a tap passes
 * data.num back to the caller. The button keeps no selection of its own, so the highlight changes
 * only when the parent supplies a new NumAndBoolean.
 */
@Composable
fun GiftNumButton(
    data: NumAndBoolean,
    onClick: (num: Int) -> Unit
) {

    val background = if (data.isChoose) {
        Color(0xFFFFF4F4)
    } else {
        Color(0xFFF4F4F4)
    }

    val borColor = if (data.isChoose) {
        Color(0xFFFF8686)
    } else {
        Color(0xFFF4F4F4)
    }

    val fontFamily = if (data.isChoose) {
        FontFamily(Font(R.font.metropolis_bold))
    } else {
        FontFamily(Font(R.font.metropolis_medium))
    }

    val fontColor = if (data.isChoose) {
        Color(0xFF222222)
    } else {
        Color(0xFF999999)
    }

    // The debounce is per button instance. Tapping two different counts within a second is not
    // suppressed, but tapping the same one twice is.
    val clickTiem = remember {
        mutableStateOf(0L)
    }

    val mutableInteractionSource = remember {
        MutableInteractionSource()
    }

    Column(
        modifier = Modifier.padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Background and border share the 10 dp rounded shape. When an item is unselected, the
        // border colour equals the fill colour, so only the chosen cell shows a visible red
        // outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(background, RoundedCornerShape(10.dp))
                .border(
                    1.5.dp,
                    borColor,
                    RoundedCornerShape(10.dp)
                )
                .clickable(
                    interactionSource = mutableInteractionSource,
                    indication = null,
                    onClick = {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - 1000 >= clickTiem.value) {
                            onClick(data.num)
                            clickTiem.value = currentTimeMillis
                        }
                    }
                )
        ) {
            Text(
                text = data.num.toString(),
                fontFamily = fontFamily,
                fontSize = 15.sp,
                color = fontColor,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // The grid sets no row spacing, so this spacer puts a 10 dp gap under each cell, including
        // those in the last row.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
