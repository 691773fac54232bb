/*
 * Places a composable level with the top of one reference, stretched across the gap between that
 * reference's end and a second reference's start, with 10 dp kept clear on each side.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BetweenReferencesConstraints(
    private val reference: ConstrainedLayoutReference,
    private val endReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(
        item: ConstrainScope,
    ) = with(item) {
        top.linkTo(
            anchor = reference.top,
        )
        start.linkTo(
            anchor = reference.end,
            margin = 10.dp,
        )
        end.linkTo(
            anchor = endReference.start,
            margin = 10.dp,
        )
        // fillToConstraints sets the width to the space between the two horizontal anchors minus
        // both margins, not to the content's own width.
        width = Dimension.fillToConstraints
    }
}
