/*
 * Builds a constraint block with the same two links as ConstrainVerticallyToReference, top to the
 * anchor's top and bottom to its bottom, so the element is centred vertically on the anchor.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainVerticallyToReferenceAlt(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.top)
        bottom.linkTo(anchor.bottom)
    }
}
