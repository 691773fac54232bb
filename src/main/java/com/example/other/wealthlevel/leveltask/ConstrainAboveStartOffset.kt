/*
 * Builds a constraint block that stretches an element between the parent's top and an anchor's
 * top, shifted from the anchor's start by an index-scaled share of 282 dp.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.example.config.model.TaskItem

internal class ConstrainAboveStartOffset(
    private val anchor: ConstrainedLayoutReference,
    private val tasks: List<TaskItem>,
    private val index: Int
) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        bottom.linkTo(anchor.top)
        top.linkTo(parent.top)
        // Integer division runs first: with 3 tasks and index 1 the margin is (282/3)*2-1 = 94*2-1
        // = 187 dp, and an empty tasks list throws ArithmeticException.
        start.linkTo(
            anchor.start,
            margin =
            (
                    (282 / tasks.size) * (index + 1) - 1
                    ).dp
        )
    }
}
