/*
 * Renders a wealth-level task screen in Jetpack Compose from the task groups held by
 * WealthLevelTaskViewModel. TaskScreen walks the groups in order. It sends weekly groups to
 * WeeklyTaskSection, which draws a milestone progress bar, and every other group to TaskSection,
 * which lists one TaskItems row per task. Both section headers can show a CountDownTimers label
 * whose text comes from formatDuration. Taps on task buttons, milestones and the recharge button
 * all go up through the shared onBtnClick callback, after a per-control check that drops taps
 * closer than one second apart.
 */
package com.example.other.wealthlevel.leveltask

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.example.config.model.TaskItem
import com.example.other.R
import app.constants.ActivationStates
import app.constants.ItemTypes
import app.constants.RepeatTypes
import constants.TaskTypeKeys
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Draws one non-weekly task group: a header with the group name and optional timer, then one
 * TaskItems row per task in list order, then a thin divider.
 */
@Composable
fun TaskSection(data: List<TaskItem>, title: String?,countDown: Long?,onBtnClick:(TaskItem)->Unit) {
    // The shadowing local lets the header replace RepeatTypes.once with "CAREER"; any other
    // periodType is put in front of " TASK" unchanged.
    var title = title
    if (title == RepeatTypes.once) {
        title = "CAREER"
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 15.dp, top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.wealth_privilege_iv),
                contentDescription = null, modifier = Modifier.size(24.dp)
            )
            Text(
                text = "$title TASK",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_blackitalic))
            )
            // Null or zero hides the timer. Any other countDown is read as an absolute deadline in
            // epoch milliseconds, and a deadline already past shows as zero.
            if (countDown != null && countDown != 0L) {
                CountDownTimers(
                    millis = (countDown - System.currentTimeMillis()).coerceAtLeast(0L),
                    modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
                    onFinish = {}
                )
            }
        }
        // Rows follow the order of data, and an empty list leaves only the header and divider.
        data.forEach { item ->
            TaskItems(item,onBtnClick)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .height(1.dp)
                .background(Color(0x0AFFFFFF))
        )
    }
}


/**
 * Draws a weekly task group as milestones along one horizontal progress bar instead of a list. The
 * fill fraction is computed first from every task's currentValue and targetValue. Each task then
 * gets a marker on the bar, a clickable reward box above it and its target price below, all placed
 * at the same horizontal bias. A separate Recharge button and optional tips text follow.
 */
@SuppressLint("Range")
@Composable
fun WeeklyTaskSection(taskList: List<TaskItem>,tips:String?,countDown: Long?,onBtnClick:(TaskItem)->Unit) {
    // Faint-to-solid red gradient used for the progress fill; gradientBrush2 below colours the
    // Recharge button.
    val gradientColors = listOf(Color(0x1AFF4444), Color(0xFFFF4444))
    val gradientBrush = Brush.horizontalGradient(colors = gradientColors)
    val gradientColors2 = listOf(Color(0xFFFC4987), Color(0xFFFF6293))
    val gradientBrush2 = Brush.horizontalGradient(colors = gradientColors2)
    // progress is the fill fraction from 0 to 1. currentCoin holds the previous task's target,
    // which is the lower edge of the segment the current task covers.
    var progress = 0.0f
    var currentCoin = 0f
    if (taskList.isNotEmpty()) {
        // Each task's share of the bar is 100 / size percent, so completing every task fills the
        // bar.
        val progressColor = 100f / taskList.size
    // Task i owns the bar segment from i/size to (i+1)/size. Segments line up with the targets
    // only when tasks come in rising targetValue order.
    taskList.forEach { taskItem ->
        if (taskItem.currentValue != 0.0 && taskItem.targetValue?:0.0 <= taskItem.currentValue?:0.0) {
            progress += progressColor/100f
        }else{
            if ((taskItem.currentValue?:0.0) < (taskItem.targetValue?:0.0)){
                // Partial credit applies only when currentValue lies strictly between the previous
                // target and this target, so rightValue exceeds leftValue and both are positive,
                // keeping percentage between 0 and 1. Example with targets 100, 300, 600 and
                // currentValue 200 on each: the first task completes and adds 1/3. The second adds
                // (200-100)/(300-100) = 0.5 of 1/3. The third adds nothing because 300 is not
                // below 200. That gives progress 0.5.
                if (currentCoin < (taskItem.currentValue?:0.0)){
                    val leftValue = (taskItem.currentValue?:0.0).toFloat() - currentCoin
                    val rightValue = (taskItem.targetValue?:0.0).toFloat() - currentCoin
                    val percentage = leftValue/rightValue
                    progress += percentage*(progressColor/100f)
                }
            }
        }
        // Advanced after every task, complete or not, so the next task's partial credit is
        // measured from this target.
        currentCoin = (taskItem.targetValue?:0.0).toFloat()
    }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 15.dp, top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.wealth_privilege_iv),
                contentDescription = null, modifier = Modifier.size(24.dp)
            )
            Text(
                text = "WEEKLY TASK",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_blackitalic))
            )
            // Null or zero hides the timer. Any other countDown is read as an absolute deadline in
            // epoch milliseconds, and a deadline already past shows as zero.
            if (countDown != null && countDown != 0L) {
                CountDownTimers(
                    millis = (countDown - System.currentTimeMillis()).coerceAtLeast(0L),
                    modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
                    onFinish = {}
                )
            }
        }
        // Rounded panel holding the bar, its milestone items, the Award and Recharge row labels,
        // the Recharge button and the tips; every milestone is placed relative to progressBar.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp)
                .background(Color(0x05FFFFFF), RoundedCornerShape(15))
                .padding(top = 5.dp, bottom = 15.dp)
        ) {
            val (tipsItem, progressBar, awardTitle, rechargeTitle, rechargeTips) = createRefs()
            // References of the per-task point, background and price views
            val coinItems = mutableListOf<ConstrainedLayoutReference>()
            val backgroundItems = mutableListOf<ConstrainedLayoutReference>()
            val progressItems = mutableListOf<ConstrainedLayoutReference>()
            // The bar sits 60 dp below the panel top, which leaves room above it for the 55 dp
            // reward boxes whose bottoms are linked to its top edge.
            GradientProgressBar(
                progress = progress,
                modifier = Modifier
                    .width(306.dp)
                    .background(Color.Transparent)
                    .height(5.dp)
                    .padding(start = 24.dp)
                    .constrainAs(
                        progressBar
                    ) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top, margin = 60.dp)
                    },
                gradientBrush = gradientBrush
            )
            // The empty constraint block leaves this label at the panel's top-start corner, level
            // with the row of reward boxes.
            Text(
                text = "Award", modifier = Modifier
                    .padding(start = 10.dp, top = 18.dp)
                    .constrainAs(
                        awardTitle
                    ) {},
                color = Color.White,
                fontSize = 9.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_bold))
            )
            Text(
                text = "Recharge",
                modifier = Modifier
                    .padding(start = 10.dp, top = 6.dp)
                    .constrainAs(
                        rechargeTitle
                    ) {
                        top.linkTo(progressBar.bottom)
                    },
                color = Color.White,
                fontSize = 9.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_bold))
            )
            // Each task creates three references kept in parallel lists, so index i addresses the
            // marker, reward box and price of the same task.
            taskList.forEachIndexed { index, taskItem ->
                val coinItem = createRef()
                val background = createRef()
                val progressItem = createRef()
                backgroundItems.add(background)
                coinItems.add(coinItem)
                progressItems.add(progressItem)
                // Claimed tasks are dimmed to 30% opacity on all three views. A waitClaim task
                // gets the highlighted box background and white reward text instead of red.
                val alphaValue = if (taskItem.status == ActivationStates.claimed) 0.3f else 1f
                val imageBg = if (taskItem.status == ActivationStates.waitClaim) painterResource(R.drawable.level_task_item_waitclaim_bg) else painterResource(R.drawable.icon_task_item_bg)
                val rewardTextColor = if (taskItem.status == ActivationStates.waitClaim) Color.White else Color(0xFFFF4444)
                // Horizontal position of this task along the progress bar
                val itemBias = (index + 1f) / taskList.size
                // The marker is centred vertically on the bar at bias (index + 1) / size. With
                // four tasks the biases are 0.25, 0.5, 0.75 and 1.0, matching the segment ends
                // used in the progress calculation, so the last marker is flush with the bar's
                // end.
                Image(
                    painter = painterResource(id = R.drawable.icon_task_index_point),
                    contentDescription = null, modifier = Modifier
                        .width(8.dp)
                        .alpha(alphaValue)
                        .constrainAs(coinItems[index]) {
                            top.linkTo(progressBar.top)
                            bottom.linkTo(progressBar.bottom)
                            linkTo(start = progressBar.start, end = progressBar.end, bias = itemBias)
                        }
                )
                // Remembered per milestone, so each reward box keeps its own last-tap time across
                // recompositions; the starting value 0 lets the first tap through.
                val lastClickTime = remember { mutableStateOf(0L) }
                // The reward box hangs from the top of the bar at the same bias as its marker, and
                // tapping it reports taskList[index], the task drawn here.
                ConstraintLayout(
                    modifier = Modifier
                        .width(50.dp)
                        .height(55.dp)
                        .alpha(alphaValue)
                        .clickable(interactionSource = remember {
                            MutableInteractionSource()
                        }, indication = null, enabled = true) {
                            // Ignore clicks within one second of the previous one
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime.value >= 1000L) {
                                lastClickTime.value = now
                                onBtnClick(taskList[index])
                            }
                        }
                        .constrainAs(backgroundItems[index]) {
                            bottom.linkTo(progressBar.top)
                            linkTo(start = progressBar.start, end = progressBar.end, bias = itemBias)
                        }
                ) {
                    val (bgImage, rewardText) = createRefs()
                    Image(
                        painter = imageBg,
                        contentDescription = null,
                        modifier = Modifier.constrainAs(bgImage) { centerTo(parent) }
                    )
                    // Only coin rewards are shown, as "+value" along the box's bottom edge; other
                    // reward types draw nothing.
                    taskItem.rewardDisplay?.forEach { reward ->
                        if (reward.rewardType == ItemTypes.coin) {
                            Text(
                                text = "+${reward.rewardValue}",
                                modifier = Modifier.constrainAs(rewardText) {
                                    bottom.linkTo(parent.bottom)
                                    centerHorizontallyTo(parent)
                                },
                                color = rewardTextColor,
                                fontSize = 9.sp,
                                fontFamily = FontFamily(Font(R.font.metropolis_bold))
                            )
                        }
                    }
                }
                // Target price under the bar, with targetValue truncated toward zero by toInt, so
                // 99.9 shows as $99.
                Text(
                    text = "$" + taskItem.targetValue?.toInt(),
                    modifier = Modifier
                        .width(50.dp).padding(top = 6.dp).alpha(alphaValue)
                        .constrainAs(progressItems[index]) {
                            top.linkTo(progressBar.bottom)
                            linkTo(start = progressBar.start, end = progressBar.end, bias = itemBias)
                        },
                    color = Color.White,
                    fontSize = 9.sp,
                    fontFamily = FontFamily(Font(R.font.metropolis_bold)),
                    textAlign = TextAlign.Center
                )
            }
            // Tap timing for the Recharge button is kept apart from the milestones' timings, so a
            // tap on one control does not block the others.
            val rechargeClickTime = remember { mutableStateOf(0L) }
            Text(
                text = "Recharge",
                modifier = Modifier
                    .padding(top = 26.dp, end = 5.dp)
                    .background(gradientBrush2, RoundedCornerShape(25.dp))
                    .padding(horizontal = 7.dp, vertical = 8.dp)
                    .constrainAs(
                        rechargeTips
                    ) {
                        top.linkTo(progressBar.bottom)
                        end.linkTo(parent.end)
                    }
                    .clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null, enabled = true) {
                        val now = System.currentTimeMillis()
                        if (now - rechargeClickTime.value >= 1000L) {
                            rechargeClickTime.value = now
                            // Passes a newly built TaskItem() instead of one of the group's tasks.
                            onBtnClick(TaskItem())
                        }
                    },
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_semibold))
            )
            // Tips appear only when non-empty, below the Recharge button and aligned with the
            // start of the Award label.
            if (!tips.isNullOrEmpty()) {
                Text(
                    text = tips, modifier = Modifier
                        .padding(start = 10.dp, top = 26.dp)
                        .constrainAs(
                            tipsItem
                        ) {
                            top.linkTo(rechargeTips.bottom)
                            start.linkTo(awardTitle.start)
                        },
                    color = Color(0x99FFFFFF),
                    fontSize = 11.sp,
                    fontFamily = FontFamily(Font(R.font.metropolis_medium))
                )
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .height(1.dp)
                .background(Color(0x0AFFFFFF))
        )
    }

}

/**
 * Shows a remaining time that drops by one second each second, and calls onFinish once the count
 * reaches zero or below.
 */
@Composable
fun CountDownTimers(millis: Long, modifier: Modifier, onFinish: () -> Unit) {
    // This is remembered with millis as its key, so a new value passed by the caller restarts the
    // count from that value.
    var remainingMillis by remember(millis) { mutableStateOf(millis) }
    // Keyed on remainingMillis, so each tick's state write cancels this coroutine and relaunches
    // it from the new value. In practice each launch waits one second, subtracts 1000 and is then
    // replaced.
    LaunchedEffect(key1 = remainingMillis) {
        var countMillis = remainingMillis
        // Counting steps by whole seconds from the starting value, so 2500 ms goes to 1500, 500,
        // then -500; formatDuration shows both -500 and 0 as 0D:00:00:00.
        while (countMillis > 0) {
            delay(1000L)
            countMillis -= 1000
            remainingMillis = countMillis
        }
        // Reached when a launch begins with a value of zero or less. The section callers clamp
        // past deadlines to 0, so an expired deadline calls onFinish right away.
        onFinish()
    }
    val formattedTime = formatDuration(remainingMillis)
    Text(
        text = formattedTime,
        modifier = modifier,
        color = Color(0xFFFFB03D),
        fontSize = 11.sp,
        fontFamily = FontFamily(Font(R.font.metropolis_bolditalic))
    )
}

/**
 * Draws a rounded translucent track over the whole canvas and, on top of it, a gradient fill whose
 * width is progress times the canvas width.
 */
@Composable
fun GradientProgressBar(
    progress: Float,
    modifier: Modifier,
    gradientBrush: Brush
) {
    Canvas(modifier = modifier) {
        // Track and fill share the 4 dp corner radius, so the rounded ends of the fill match the
        // track.
        val corner = CornerRadius(4.dp.toPx(), 4.dp.toPx())
        drawRoundRect(
            color = Color(0x1AFFFFFF),
            size = size,
            cornerRadius = corner,
            style = Fill)
        // Fill width scales linearly: progress 0.5 on a 300 px wide canvas gives a 150 px fill,
        // and progress 0 draws a zero-width rectangle.
        drawRoundRect(
            brush = gradientBrush,
            size = Size(size.width * progress, size.height),
            cornerRadius = corner,
            style = Fill)
    }
}

/**
 * Draws one task row: a coin image with its reward beneath it, the title and description stacked
 * beside it, and a 70 dp action button whose label and colours depend on status and taskType.
 */
@Composable
fun TaskItems(taskItem: TaskItem,onBtnClick:(TaskItem)->Unit){
    // These defaults equal the waitClaim look, so a status that matches none of the branches below
    // keeps the orange background and white text.
    var btnBackground = Brush.horizontalGradient(
        listOf(
            Color(0xFFFF6B44),
            Color(0xFFFF6B44)
        )
    )
    var borderWith = 0.dp
    var borderColor = Brush.horizontalGradient(
        listOf(
            Color(0xFFFF6B44),
            Color(0xFFFF6B44)
        )
    )
    var btnTextColor = Color.White
    // btnDesc is remembered state, not a plain local, so a status that matches no branch leaves
    // the label at whatever was last assigned, starting from "Claim".
    var btnDesc by remember {
        mutableStateOf("Claim")
    }
    if (taskItem.status == ActivationStates.waitClaim){
        btnBackground = Brush.horizontalGradient(
            listOf(
                Color(0xFFFF6B44),
                Color(0xFFFF6B44)
            )
        )
        borderWith = 0.dp
        borderColor = Brush.horizontalGradient(
            listOf(
                Color(0xFFFF6B44),
                Color(0xFFFF6B44)
            )
        )
        btnTextColor = Color.White
        btnDesc = "Claim"
    }else if (taskItem.status == ActivationStates.activated){
        // Activated tasks of typeOne, typeTwo or typeThree get an outlined "Recharge" button with
        // orange text and no fill. Every other activated task gets a filled gradient "Go" button.
        if (taskItem.taskType == TaskTypeKeys.typeOne || taskItem.taskType == TaskTypeKeys.typeTwo || taskItem.taskType == TaskTypeKeys.typeThree){
            btnBackground = Brush.horizontalGradient(
                listOf(
                    Color.Transparent,
                    Color.Transparent
                )
            )
            borderWith = 2.dp
            borderColor = Brush.horizontalGradient(
                listOf(
                    Color(0xFFFF9B44),
                    Color(0xFFFF9B44),
                )
            )

            btnTextColor = Color(0xFFFFB644)
            btnDesc = "Recharge"
        }else{
            btnBackground = Brush.horizontalGradient(
                listOf(
                    Color(0xFFF8AD4B),
                    Color(0xFFFF8344)
                )
            )
            borderWith = 2.dp
            borderColor = Brush.horizontalGradient(
                listOf(
                    Color(0xFFF8AD4B),
                    Color(0xFFFF8344)
                )
            )
            btnTextColor = Color.White
            btnDesc = "Go"
        }
    }else if (taskItem.status == ActivationStates.claimed){
        // Claimed tasks get a faint white fill and border labelled "Claimed"; the button stays
        // clickable and still reports the task.
        btnBackground = Brush.horizontalGradient(
            listOf(
                Color(0x26FFFFFF),
                Color(0x26FFFFFF)
            )
        )
        borderWith = 2.dp
        borderColor = Brush.horizontalGradient(
            listOf(
                Color(0x26FFFFFF),
                Color(0x26FFFFFF)
            )
        )
        btnTextColor = Color.White
        btnDesc = "Claimed"
    }
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (coin,coinValue,titleItem,taskDescItem,btnItem) = createRefs()
        // The packed vertical chain stacks the title directly above the description as one block.
        createVerticalChain(titleItem,taskDescItem,chainStyle = ChainStyle.Packed)
        Image(
            painter = painterResource(id = R.drawable.wealth_task_start_coins_image),
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .constrainAs(coin) { })
         // Coin rewards are printed as "+value" centred under the coin image; other reward types
         // are skipped.
         taskItem.rewardDisplay?.forEach { reward->
             if (reward.rewardType == ItemTypes.coin){
                 Text(
                     text = "+${reward.rewardValue}", modifier = Modifier.constrainAs(coinValue){
                         top.linkTo(coin.bottom)
                         centerHorizontallyTo(coin)
                     },
                     color = Color(0xFFFF4444),
                     fontSize = 10.sp,
                     fontFamily = FontFamily(Font(R.font.metropolis_bold))
                 )
             }
         }
        // Title and description both start at the coin's end with bias 0, so they sit next to the
        // coin and stay left of the button.
        taskItem.taskTitle?.let {
            Text(
                text = it,
                modifier = Modifier.constrainAs(titleItem){linkTo(start = coin.end, end = btnItem.start, bias = 0f)},
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_semibold))
            )
        }
        taskItem.taskDesc?.let {
            Text(
                text = it,
                modifier = Modifier.constrainAs(taskDescItem){linkTo(start = coin.end, end = btnItem.start, bias = 0f)},
                color = Color(0x80FFFFFF),
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_semibold))
            )
        }
        // Per-row last-tap time. A tap goes through only when at least 1000 ms have passed since
        // the last accepted one, so two taps 600 ms apart report the task once.
        val lastClickTime = remember { mutableStateOf(0L) }
        // Background and border come before clickable and padding in the modifier chain, so the 8
        // dp vertical padding lies inside both the coloured shape and the tap area.
        Text(
            text = btnDesc,
            modifier = Modifier
                .width(70.dp)
                .constrainAs(btnItem) { end.linkTo(parent.end); centerVerticallyTo(coin) }
                .background(btnBackground, RoundedCornerShape(15.dp))
                .border(borderWith, borderColor, RoundedCornerShape(15.dp))
                .clickable(interactionSource = remember {
                    MutableInteractionSource()
                }, indication = null, enabled = true) {
                    // Ignore clicks within one second of the previous one
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.value >= 1000L) {
                        lastClickTime.value = now
                        onBtnClick(taskItem)
                    }
                }
                .padding(vertical = 8.dp),
            color = btnTextColor,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_semibold)),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Entry point of the screen. It reads viewModel.taskList on each composition and emits sections in
 * itemList order; a null taskList or itemList leaves an empty column.
 */
@Composable
fun TaskScreen(modifier: Modifier, viewModel: WealthLevelTaskViewModel,onBtnClick:(TaskItem)->Unit){
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Groups with a null or empty taskList are skipped entirely, including their header and
        // timer.
        viewModel.taskList?.itemList?.forEach { item ->
            if (item.periodType == RepeatTypes.weekly){
                val taskItems = item.taskList
                if (taskItems != null && taskItems.size>0){
                    WeeklyTaskSection(taskList = taskItems, item.tips,item.countDown,onBtnClick)
                }
            }else{
                val taskItems = item.taskList
                if (taskItems != null && taskItems.size>0){
                    TaskSection(data = taskItems, title = item.periodType,item.countDown,onBtnClick)
                }
            }
        }
    }
}


/**
 * Splits a millisecond count into whole days, then the hours, minutes and seconds left over after
 * the larger units. Days are neither capped nor padded, and the sub-second remainder is dropped.
 * Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, formatted as "1D:01:01:01".
 */
fun formatDuration(millis: Long): String {
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    // For non-negative input, the modulo keeps each unit in range: 0-23 for hours, 0-59 for
    // minutes and seconds.
    val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
    val minutes =
        TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    val seconds =
        TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return String.format(
        "%dD:%02d:%02d:%02d",
        days,
        hours,
        minutes,
        seconds
    )
}
