/*
 * Builds a constraint block that fills the horizontal space between two references, keeping 10 dp
 * from each, and lines up the element's bottom with the anchor's bottom.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenPair(
    val anchor: ConstrainedLayoutReference,
    val partner: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(anchor.end, margin = 10.dp)
        end.linkTo(partner.start, margin = 10.dp)
        bottom.linkTo(anchor.bottom)
        // fillToConstraints makes the width equal to the gap from anchor.end plus 10 dp to
        // partner.start minus 10 dp, rather than the content width.
        width = Dimension.fillToConstraints
    }
}
