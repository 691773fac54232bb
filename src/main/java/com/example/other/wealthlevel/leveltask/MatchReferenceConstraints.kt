/*
 * Centres an item horizontally on a reference and lifts its bottom 6 dp above that reference's
 * bottom edge.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MatchReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(
        item: ConstrainScope,
    ) = with(item) {
        // The 6 dp margin keeps the item's bottom inside the reference rather than flush with its
        // edge.
        bottom.linkTo(reference.bottom, 6.dp)
        start.linkTo(reference.start)
        end.linkTo(reference.end)
    }
}
