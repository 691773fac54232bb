/*
 * Builds a constraint block that spans an element from the partner's start to the anchor's start
 * and matches the anchor's vertical extent.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainFillBetweenPair(
    val anchor: ConstrainedLayoutReference,
    val partner: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.top)
        bottom.linkTo(anchor.bottom)
        start.linkTo(partner.start)
        end.linkTo(anchor.start)
        // Without fillToConstraints the element would keep its content width and sit centred
        // between the two start edges.
        width = Dimension.fillToConstraints
    }
}
