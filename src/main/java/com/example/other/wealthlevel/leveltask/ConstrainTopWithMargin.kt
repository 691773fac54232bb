/*
 * Builds a constraint block that puts an element's top 4 dp below the anchor's top, so it overlaps
 * the anchor instead of sitting beneath it; no other edge is linked.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopWithMargin(val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.top, margin = 4.dp)
    }
}
