/*
 * Builds a constraint block that centres an element vertically on an anchor and shifts it from the
 * anchor's start by an index-scaled share of 282 dp plus 20 dp.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.example.config.model.TaskItem

internal class ConstrainStartWithOffset(
    private val anchor: ConstrainedLayoutReference,
    private val tasks: List<TaskItem>,
    private val index: Int
) :
    Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.top)
        bottom.linkTo(anchor.bottom)
        // With 4 tasks and index 0 the margin is (282/4)*1+20 = 70+20 = 90 dp, which is 21 dp more
        // than ConstrainAboveStartOffset gives for the same inputs; zero tasks throws
        // ArithmeticException.
        start.linkTo(
            anchor.start,
            margin =
            ((282 / tasks.size) * (index + 1) + 20).dp
        )
    }
}
