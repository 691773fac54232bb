/*
 * Builds a constraint block that pins only an element's top to an anchor's bottom, so the element
 * starts directly under the anchor with no gap and its other edges stay unlinked.
 */
package com.example.other.wealthlevel.leveltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowReference(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }

    private fun applyConstraints(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(anchor.bottom)
    }
}
