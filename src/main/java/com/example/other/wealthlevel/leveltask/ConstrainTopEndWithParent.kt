/*
 * Builds a constraint block that centres an element vertically on an anchor, between its top and
 * bottom, and pins the element's end 15 dp inside the parent's end.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopEndWithParent(val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.top)
        end.linkTo(parent.end, margin = 15.dp)
        bottom.linkTo(anchor.bottom)
    }
}
