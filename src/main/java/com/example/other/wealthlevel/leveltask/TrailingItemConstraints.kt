/*
 * Pins an item to the parent's end and places it vertically between a reference's bottom and the
 * parent's bottom.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TrailingItemConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(
        item: ConstrainScope,
    ) = with(item) {
        end.linkTo(
            anchor = parent.end,
        )
        // With its top below the reference and its bottom on the parent, the item keeps its own
        // height and is centred in that gap.
        top.linkTo(reference.bottom)
        bottom.linkTo(parent.bottom)
    }
}
