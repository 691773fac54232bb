/*
 * Gives a constraint block that stacks an element under an anchor with a fixed gap, touching only
 * the vertical top link, so horizontal placement has to come from somewhere else.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrains:
 *   top → anchor.bottom (margin = 2.dp)
 */
internal class ConstrainBelowWithMargin(val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.bottom, margin = 2.dp)
    }
}
