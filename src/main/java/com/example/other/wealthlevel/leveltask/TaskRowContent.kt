/*
 * Lays out one task row inside a caller-supplied ConstraintLayoutScope: a 45 dp background, a
 * claim badge for tasks waiting to be claimed, and a two-row stack of reward icons with their
 * values. The task is taskList[index], and its status and rewardDisplay decide which children
 * appear. Each composition resets the scope, recreates its references and chains, and lays out the
 * children. It then compares the scope's helpers hash with the value saved before the reset and
 * calls onHelpersChanged when they differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.other.wealthlevel.leveltask

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.constants.ActivationStates
import app.constants.ItemTypes
import com.example.config.model.TaskItem
import com.example.other.R

class TaskRowContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val itemBg: Painter,
    private val taskList: List<TaskItem>,
    private val index: Int,
    private val textColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the hash before reset lets the final check tell whether this pass built the
        // helpers, such as the chains, differently from the last one.
        val helpersHashCode = scope.helpersHashCode
        // The reset clears the references and helpers left by the previous composition, so
        // createRefs and the chains start fresh.
        scope.reset()
        with(scope) {
            // The six references are created on every pass, but ivClaim is constrained only when
            // the badge is drawn.
            val (taskItemBg, ivClaim, startImgRef, coinImgRef, startStar, coin) = scope.createRefs()
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .constrainAs(taskItemBg) {
                        // Only the bottom is linked, so the full-width background sits at the
                        // row's bottom whatever the row's height.
                        bottom.linkTo(parent.bottom)
                    },
                painter = itemBg,
                contentDescription = null,
            )

            // The badge appears only when the status equals ActivationStates.waitClaim; it is
            // pinned to the parent's top-end corner.
            if (taskList[index].status == ActivationStates.waitClaim) {
                Image(
                    modifier = Modifier
                        .width(27.dp)
                        .height(15.dp)
                        .constrainAs(ivClaim) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        },
                    painter = painterResource(id = R.drawable.level_task_item_claim_bg),
                    contentDescription = null,
                )
            }
            // Each packed chain groups its pair and centres the pair horizontally: the card icon
            // with its value text, and the coin icon with the coin text.
            scope.createHorizontalChain(
                startImgRef,
                coinImgRef,
                chainStyle = ChainStyle.Packed
            )
            scope.createHorizontalChain(
                startStar,
                coin,
                chainStyle = ChainStyle.Packed
            )
            // The card icon forms the upper row of the reward stack, with its top aligned to the
            // background's top.
            Image(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(startImgRef) {
                        top.linkTo(taskItemBg.top)
                    },
                painter = painterResource(id = R.drawable.icon_wealth_task_card),
                contentDescription = null,
            )
            Image(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(startStar) {
                        // The coin icon sits directly under the card icon and forms the lower row.
                        top.linkTo(startImgRef.bottom)
                    },
                painter = painterResource(id = R.drawable.icon_wealth_task_coins),
                contentDescription = null,
            )
            // Each reward entry adds one Text. A coin reward of 5 shows "+5" on the coin
            // reference, and any other type with value 5 shows "x5" on coinImgRef. A null
            // rewardDisplay adds no text, and two entries of the same kind constrain the same
            // reference twice.
            taskList[index].rewardDisplay?.forEach { percentageItem ->
                when (percentageItem.rewardType) {
                    ItemTypes.coin -> {
                        Text(
                            text = "+${percentageItem.rewardValue}",
                            color = textColor,
                            fontSize = 9.sp,
                            modifier = Modifier.constrainAs(coin) {
                                // Linking top and bottom to the parent centres this text
                                // vertically in the whole row, not on the coin icon.
                                start.linkTo(startStar.end)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            },
                            fontFamily = FontFamily(
                                Font(R.font.metropolis_bold),
                            ),
                        )
                    }

                    else -> {
                        Text(
                            text = "x${percentageItem.rewardValue}",
                            color = textColor,
                            fontSize = 9.sp,
                            modifier = Modifier.constrainAs(coinImgRef) {
                                // Top and bottom are both linked to the card icon, which centres
                                // the text vertically on it.
                                top.linkTo(startImgRef.top)
                                bottom.linkTo(startImgRef.bottom)
                                end.linkTo(parent.end)
                            },
                            fontFamily = FontFamily(
                                Font(R.font.metropolis_bold),
                            ),
                        )
                    }
                }

            }
        }
        // The owner is notified only when this pass changed the helpers hash.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
