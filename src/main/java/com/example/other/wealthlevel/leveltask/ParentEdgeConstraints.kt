/*
 * Pins an item to the parent's top and start with 15 dp insets and to its bottom with 5 dp; it has
 * no end link, so it keeps its own width.
 */
package com.example.other.wealthlevel.leveltask

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyEdgeConstraints(p1)
    }

    private fun applyEdgeConstraints(
        ref: ConstrainScope,
    ) = with(ref) {
        top.linkTo(parent.top, 15.dp)
        start.linkTo(parent.start, 15.dp)
        bottom.linkTo(parent.bottom, 5.dp)
    }
}
