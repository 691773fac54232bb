/*
 * Builds a constraint block that places an element vertically between the first partner's bottom
 * and the first anchor's top; only index 0 of each list is read.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainListReferences(
    val anchors: List<ConstrainedLayoutReference>,
    val partners: List<ConstrainedLayoutReference>
) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) =
        with(constrainScope) {
            // Both lists must be non-empty, otherwise indexing [0] throws
            // IndexOutOfBoundsException.
            bottom.linkTo(anchors[0].top)
            top.linkTo(partners[0].bottom)
        }
}
