/*
 * Puts an item just below a reference and shifts it right by a step that grows with the item's
 * position in taskList.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.example.config.model.TaskItem

internal class ChainItemConstraints(
    private val reference: ConstrainedLayoutReference,
    private val taskList: List<TaskItem>,
    private val index: Int,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(
        item: ConstrainScope,
    ) = with(item) {
        top.linkTo(reference.bottom)
        // Margin example: with 3 tasks, (269 + 13) / 3 = 94 by integer division, so index 0 gets
        // 93 dp, index 1 gets 187 dp and index 2 gets 281 dp. An empty taskList makes the division
        // throw ArithmeticException.
        start.linkTo(
            anchor = reference.start,
            margin = ((269 + 13) / taskList.size * (index + 1) - 1).dp,
        )
    }
}
